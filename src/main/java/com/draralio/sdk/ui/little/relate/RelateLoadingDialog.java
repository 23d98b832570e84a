/*
 * A dialog using a transparent style that holds a back text and a close icon. The back text only
 * forwards the click to an optional listener, while the close icon dismisses the dialog.
 */
package com.draralio.sdk.ui.little.relate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.draralio.sdk.ui.R;

public class RelateLoadingDialog extends Dialog{


    public RelateLoadingDialog(Context context) {
        super(context, R.style.AlertDialogTransparent);
    }

    OnBackClickListener listener;

    public void setListener(OnBackClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The back key can cancel the dialog, but touches outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_relate_loading);

        findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after showing;
                // without one the back text does nothing.
                if(listener!=null){
                    listener.onBackClick(v);
                }
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnBackClickListener{
        void onBackClick(View v);
    }
}
