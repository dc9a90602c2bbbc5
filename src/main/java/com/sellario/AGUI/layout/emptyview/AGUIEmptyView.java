/*
 * Shows a white overlay with a spinner, a grey message and a retry button, built in code and
 * centred as one column. The view starts hidden. showView sets which of these parts show for the
 * state, makes the overlay visible, then lets the handler adjust it. Unknown states hide it
 * instead. The handler passed in is kept for the retry button, so only the most recent showView
 * call decides what a retry click does.
 */
package com.sellario.AGUI.layout.emptyview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellario.AGUI.utils.ScreenHelper;

/**
 * 加载状态视图：盖在内容之上显示"加载中"、"暂无数据"或"加载失败"。
 * showView shows one state and dimiss hides the view. While shown it takes every touch, so the
 * content below cannot be used; in the failed state its retry button calls
 * ViewHandler.onClickRetry.
 */
public class AGUIEmptyView extends FrameLayout {

    /** 加载中 */
    private static final int STATE_LOADING = 1;
    /** 暂无数据 */
    private static final int STATE_EMPTY = 3;
    /** 加载失败 */
    private static final int STATE_FAILED = 4;

    private final ProgressBar mProgressBar;
    private final TextView mMessageView;
    private final Button mRetryButton;
    private ViewHandler mHandler;

    public AGUIEmptyView(Context context) {
        this(context, null);
    }

    public AGUIEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AGUIEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The opaque white background hides the content underneath while a state is shown.
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        mProgressBar = new ProgressBar(context);
        // The spinner is a fixed 40dp square, whatever the default size of the platform
        // ProgressBar.
        content.addView(mProgressBar, new LinearLayout.LayoutParams(
                ScreenHelper.dp2px(context, 40), ScreenHelper.dp2px(context, 40)));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.parseColor("#999999"));
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = ScreenHelper.dp2px(context, 12);
        content.addView(mMessageView, messageParams);

        mRetryButton = new Button(context);
        mRetryButton.setText("重新加载");
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = ScreenHelper.dp2px(context, 12);
        content.addView(mRetryButton, retryParams);
        // mHandler is read at click time, so a retry click reaches the handler of the latest
        // showView call; with a null handler the click does nothing.
        mRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    mHandler.onClickRetry();
                }
            }
        });

        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Hidden until the first showView with a known state.
        setVisibility(GONE);
    }

    /**
     * 显示某个状态
     *
     * @param state   1 加载中，3 暂无数据，4 加载失败(可重试)；其他值隐藏视图
     * @param handler 重试时回调 onClickRetry；handleView 在状态视图布置好后回调，可再作调整
     */
    public void showView(int state, ViewHandler handler) {
        // The handler is stored even for an unknown state, which hides the view and leaves the
        // retry button unreachable.
        mHandler = handler;
        switch (state) {
            // Only 1, 3 and 4 are states; for example showView(2, h) falls to default, hides the
            // view and never calls handleView.
            case STATE_LOADING:
                mProgressBar.setVisibility(VISIBLE);
                mMessageView.setText("加载中...");
                mRetryButton.setVisibility(GONE);
                break;
            case STATE_EMPTY:
                mProgressBar.setVisibility(GONE);
                mMessageView.setText("暂无数据");
                mRetryButton.setVisibility(GONE);
                break;
            case STATE_FAILED:
                mProgressBar.setVisibility(GONE);
                mMessageView.setText("加载失败");
                // Only the failed state shows the retry button; the other two hide it again in
                // case a failed state was shown before.
                mRetryButton.setVisibility(VISIBLE);
                break;
            default:
                dimiss();
                return;
        }
        setVisibility(VISIBLE);
        if (handler != null) {
            // handleView runs after the parts are set and the view is visible, so anything it
            // changes overrides the defaults set above.
            handler.handleView(state, this);
        }
    }

    /**
     * 隐藏状态视图
     */
    public void dimiss() {
        // The handler and the texts stay as they were; the next showView overwrites them.
        setVisibility(GONE);
    }
}
