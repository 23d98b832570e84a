/*
 * A reusable title bar that inflates a fixed layout holding a back icon, a title, right and extra
 * text buttons, a more icon and a divider, then configures those views from XML attributes. The
 * constructor inflates the layout, finds the child views and applies the attributes, and only
 * after that registers itself as the click handler for the four tappable children. applyAttributes
 * first applies a theme style that sets default colors, and the attribute reads that follow may
 * override those colors. Clicks go to an optional TitleBarClickListener; when none is set, only
 * the back icon does anything, finishing the activity that ActivityTracker reports as current.
 */
package com.seltalia.library.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltalia.money.R;
import com.seltalia.money.utils.DensityUtil;
import frame.extension.app.common.ActivityTracker;

public class CommonTitleBar extends FrameLayout implements View.OnClickListener {
    /**
     * Theme style read from the attributes; applyThemeStyle acts only on 0 and 1, and any other
     * value leaves the layout's own colors.
     */
    private int titleStyle;
    private ImageView backIcon;
    private TextView titleView;
    private TextView rightTxtView;
    private TextView extraTxtView;
    private ImageView moreIcon;
    private View divider;
    /**
     * Optional; while it is null, onClick handles only the back icon by itself.
     */
    private TitleBarClickListener listener;


    /**
     * Relies on the constructor having already looked up every child view, because each setter
     * called here dereferences those fields.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Runs before the attrs check so the layout editor preview shows a sample title even
        // without attributes; when attributes exist, the setTitle call below replaces it, even
        // with null.
        if (isInEditMode()) {
            setTitle("自定义标题");
        }

        // Without attributes the views keep the inflated layout's defaults and no theme style is
        // applied.
        if (attrs == null) {
            return;
        }
        // Attributes are read by fixed index, so each index must match the position of the
        // intended entry in the generated R.styleable.CommonTitleBar array.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonTitleBar, defStyleAttr, 0);
        titleStyle = ta.getInteger(16, 0);
        // Applied first so the explicit color attributes read below win; the right and extra color
        // reads fall back to the color this style has just set.
        applyThemeStyle(titleStyle);
        boolean  isShowBackIcon = ta.getBoolean(11, true);
        backIcon.setVisibility(isShowBackIcon ? VISIBLE : GONE);
        boolean isShowMoreIcon = ta.getBoolean(12,false);
        moreIcon.setVisibility(isShowMoreIcon ? VISIBLE : GONE);
        String backColor = ta.getString(1);
        int backIconId = ta.getResourceId(0, 0);
        // An absent attribute yields id 0, which setBackIcon ignores, so the layout's icon stays.
        setBackIcon(backIconId);

        String title = ta.getString(17);
        // The default is DensityUtil.dpToPx(context, 18), and setTitleSize applies the result as
        // raw pixels.
        int titleSize = ta.getDimensionPixelSize(19, DensityUtil.dpToPx(context, 18));
        // -1 marks an absent title color, in which case the color set by applyThemeStyle stays.
        int titleColor = ta.getColor(18, -1);
        setTitle(title);
        setTitleSize(titleSize);
        if (titleColor != -1) {
            setTitleColor(titleColor);
        }

        boolean rightTxtIsVisible = ta.getBoolean(15, false);
        String rightTxt = ta.getString(10);
        int rightTxtSize = ta.getDimensionPixelSize(8, DensityUtil.dpToPx(context, 16));
        // Falls back to the view's current text color, which is the style color when style 0 or 1
        // was applied, so an absent attribute keeps it.
        int rightTxtColor = ta.getColor(6, rightTxtView.getCurrentTextColor());
        // Resource id 0 means no icon; setTextDrawable skips it.
        int rightIcon = ta.getResourceId(7, 0);
        setRightTxtVisible(rightTxtIsVisible);
        setRightTxt(rightTxt);
        setRightTxtSize(rightTxtSize);
        setRightTxtColor(rightTxtColor);
        setRightTxtIcon(rightIcon);

        boolean extraTxtIsVisible = ta.getBoolean(13, false);
        String extraText = ta.getString(5);
        int extraTxtSize = ta.getDimensionPixelSize(4, DensityUtil.dpToPx(context, 16));
        int extraTxtColor = ta.getColor(2, extraTxtView.getCurrentTextColor());
        int extraIcon = ta.getResourceId(3, 0);
        setExtraTxtVisible(extraTxtIsVisible);
        setExtraTxt(extraText);
        setExtraTxtSize(extraTxtSize);
        setExtraTxtColor(extraTxtColor);
        setExtraTxtIcon(extraIcon);

        boolean dividerVisible = ta.getBoolean(14, false);
        setDividerVisible(dividerVisible);
        // Returns the TypedArray for reuse; it must not be read after this.
        ta.recycle();
    }

    /**
     * Only positive resource ids take effect; 0 leaves any existing compound drawable in place
     * rather than clearing it. Bounds are set to the drawable's minimum size because
     * setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the bounds as given. The
     * drawable goes on the left, and the top, right and bottom slots are set to null.
     */
    private void setTextDrawable(TextView textView, int drawableRes) {
        if (drawableRes > 0) {
            Drawable drawable = getResources().getDrawable(drawableRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Style 0 gives the title, the right text, the extra text and the back tint one shared color;
     * style 1 gives the title one color and the other three a second one. Other values change
     * nothing.
     */
    private void applyThemeStyle(int style) {
        switch (style) {
            case 0: {
                int titleColor = Color.parseColor("#ffffff");
                int moreTxtColor = Color.parseColor("#ffffff");
                setTitleColor(titleColor);
                setRightTxtColor(moreTxtColor);
                setExtraTxtColor(moreTxtColor);
                setBackColor(moreTxtColor);
                break;
            }
            case 1: {
                int titleColor = Color.parseColor("#000000");
                int moreTxtColor = Color.parseColor("#333333");
                setTitleColor(titleColor);
                setRightTxtColor(moreTxtColor);
                setExtraTxtColor(moreTxtColor);
                setBackColor(moreTxtColor);
                break;
            }


        }
    }

    /**
     * true shows the view; false uses GONE, so it takes no layout space.
     */
    public void setExtraTxtVisible(boolean invisible) {
        extraTxtView.setVisibility(invisible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean dividerVisible) {
        divider.setVisibility(dividerVisible ? VISIBLE: GONE);
    }

    public void setRightTxtVisible(boolean visible) {
        rightTxtView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * The listener check comes first, so once a listener is set the default back behaviour is
     * skipped and onBackClick must close the screen itself if that is wanted.
     */
    @Override
    public void onClick(View view) {
        if (listener == null) {
            // With no listener, taps on the more icon and both text buttons are ignored.
            if (view.getId() == R.id.iv_back) {
                // 默认返回键处理
                if(ActivityTracker.getInstance().getCurrentActivity()!=null){
                    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                    if(activity!=null){
                        activity.finish();
                    }
                }
            }
            return;
        }
        int id = view.getId();
        if(id==R.id.iv_header_more) {
            listener.onMoreIconClick(view);
        }else if (id == R.id.tv_extra_btn) {
            listener.onExtraClick(view);
        } else if (id == R.id.tv_right_btn) {
            listener.onRightClick(view);
        } else if (id == R.id.iv_back) {
            listener.onBackClick(view);
        }

    }

    /**
     * setImageTintList exists only from API 21, so on older devices the call is skipped and the
     * icon keeps its own colors.
     */
    public void setBackColor(int backColor) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            backIcon.setImageTintList(ColorStateList.valueOf(backColor));
        }
    }

    public interface TitleBarClickListener {
        void onRightClick(View view);

        void onExtraClick(View view);

        void onBackClick(View view);

        void onMoreIconClick(View view);
    }

    /**
     * Constructor used for XML inflation; it passes defStyleAttr 0, so no theme default style is
     * looked up.
     */
    public CommonTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every instance gets the same id, replacing any id given in XML, because this call runs
        // after the superclass constructor has applied the XML attributes.
        setId(R.id.ctb_title);
        LayoutInflater.from(context).inflate(R.layout.common_title_layout, this);

        backIcon = findViewById(R.id.iv_back);
        moreIcon = (ImageView) findViewById(R.id.iv_header_more);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTxtView = (TextView) findViewById(R.id.tv_right_btn);
        extraTxtView = (TextView) findViewById(R.id.tv_extra_btn);
        divider =  findViewById(R.id.divider);
        // Must follow the findViewById calls, because applyAttributes and its setters use these
        // view fields.
        applyAttributes(context,attrs,defStyleAttr);

        // All four taps are routed through onClick, which tells them apart by view id.
        moreIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        rightTxtView.setOnClickListener(this);
        extraTxtView.setOnClickListener(this);
    }

    public void setClickListener(TitleBarClickListener titleBarClickListener) {
        listener = titleBarClickListener;
    }

    public void setExtraTxt(CharSequence extraTxt) {
        extraTxtView.setText(extraTxt);
    }

    public void setExtraTxtColor(@ColorInt int extraTxtColor) {
        extraTxtView.setTextColor(extraTxtColor);
    }

    public void setExtraTxtIcon(int extraDrawableRes) {
        setTextDrawable(extraTxtView, extraDrawableRes);
    }

    /**
     * The size is in pixels; zero or negative values are ignored and the current size stays.
     */
    public void setExtraTxtSize(int extraTxtSize) {
        if (extraTxtSize > 0) {
            extraTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, extraTxtSize);
        }
    }

    public void setRightTxt(CharSequence rightTxt) {
        rightTxtView.setText(rightTxt);
    }

    public void setRightTxtColor(@ColorInt int rightTxtColor) {
        rightTxtView.setTextColor(rightTxtColor);
    }

    public void setRightTxtIcon(int rightTxtDrawableRes) {
        setTextDrawable(rightTxtView, rightTxtDrawableRes);
    }

    /**
     * Same pixel rule as the extra text: values of 0 or less keep the current size.
     */
    public void setRightTxtSize(int rightTxtSize) {
        if (rightTxtSize > 0) {
            rightTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTxtSize);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(@ColorInt int titleColor) {
        titleView.setTextColor(titleColor);
    }

    /**
     * Pixel units; a non-positive size is ignored.
     */
    public void setTitleSize(int titleSize) {
        if (titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
    }

    /**
     * 0 is ignored, so an absent attribute keeps the layout's icon.
     */
    public void setBackIcon(int backIconRes) {
        if (backIconRes != 0) {
            backIcon.setImageResource(backIconRes);
        }
    }
}
