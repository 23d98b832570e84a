/*
 * A bottom sheet built in code from a text field and a send button. A non-empty text is sent with
 * the video id and the user's token to the comment host. On success a CommentAddEvent with true is
 * posted on the event bus and the sheet closes; on failure the server's message is toasted and the
 * sheet stays open with the text still in it.
 */
package com.draralio.sdk.ui.comment.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.dialog.BaseDialog;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.comment.add.CommentAddEvent;

import java.util.HashMap;

/**
 * Bottom sheet to comment on a video: the text goes to the comment host, and a comment that was
 * added is posted as a CommentAddEvent so lists showing the video count it.
 */
public class CommentDialog extends BaseDialog {

    /**
     * The only constructor argument the dialog keeps; every comment goes to this video.
     */
    private final String videoId;

    public CommentDialog(Activity activity, FragmentManager fragmentManager, String videoId, int commentType, int source) {
        super(activity);
        this.videoId = videoId;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        // Width 0 with weight 1 lets the field take all the width the button leaves.
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sends nothing and gives no feedback.
                if (!TextUtils.isEmpty(input.getText())) send(input.getText().toString());
            }
        });
        layout.addView(send);
        return layout;
    }

    @Override
    protected void onViewCreated(View view) {
    }

    private void send(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", videoId);
        map.put("content", content);
        // The token is read when the comment is sent, so it is the one held by the user at that
        // moment.
        map.put("token", YLUser.getInstance().getToken());
        YLCommonRequest.request.requestGet(Urls.URLS.getCommentUrl(Path.COMMENT_ADD), map, new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The event is posted before the sheet is dismissed, so listeners count the
                // comment even if the sheet is already closing.
                YLEventEngine.getDefault().post(new CommentAddEvent(videoId, true));
                dismiss();
            }

            @Override
            public void onError(int code, String s, String msg) {
                // The message text comes from the server reply and is shown as it is.
                ToastUtil.show(getContext(), msg);
            }
        });
    }
}
