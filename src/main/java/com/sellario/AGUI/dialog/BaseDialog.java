/*
 * An abstract DialogFragment that builds its content from either a positive layout resource or a
 * ready view, and applies window settings from overridable hooks. onCreateView removes the title
 * and creates the content. onViewCreated sets the cancel rules and back-key handling. onStart
 * applies a transparent background, animation, size, dim and gravity each time the fragment
 * starts. show is overridden to reset two DialogFragment fields by reflection and add the fragment
 * with commitAllowingStateLoss.
 */
package com.sellario.AGUI.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Root content view from onCreateView, read through getBaseView. It stays null when neither a
     * positive layout nor a view is supplied.
     */
    private View view = null;

    /**
     * Dialog依赖的layout
     * 使用这个就不要用getDialogView了
     *
     * @return Dialog依赖的layout
     */
    protected abstract int getLayoutRes();

    /**
     * Dialog依赖的layout
     * 使用这个就不要用getLayoutRes了
     *
     * @return Dialog依赖的layout
     */
    protected abstract View getDialogView();

    /**
     * dialog区域整体宽
     * 默认WRAP_CONTENT
     *
     * @return dialog区域整体宽
     */
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * dialog区域整体高
     * 默认WRAP_CONTENT
     *
     * @return dialog区域整体高
     */
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    /**
     * 是否可点击外面取消dialog
     *
     * @return true则可以点击外面取消dialog，否则不可以。默认是true
     */
    protected boolean isCancelableOutside() {
        return true;
    }

    /**
     * 获取dialog整体背景半透明度
     *
     * @return 透明度 0-1f
     */
    public float getDimAmount() {
        return 0.2f;
    }

    /**
     * dialog区域gravity,依托dialog区域整体大小，gravity 起作用
     *
     * @return gravity 默认居中
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 进出动画
     *
     * @return 动画资源
     */
    protected int getAnimRes() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog exists but has no content yet, the last moment a window feature may be set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // A positive layout resource wins over getDialogView when both are set.
        if (getLayoutRes() > 0) {
            view = inflater.inflate(getLayoutRes(), container, false);
        } else if (getDialogView() != null) {
            view = getDialogView();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(isCancelable());
            dialog.setCanceledOnTouchOutside(isCancelableOutside());
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back-key down is consumed when the dialog is not cancelable, so the dialog
                    // stays open. Returning false lets the normal back handling run.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        return !isCancelable();
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    /**
     * 在里面使用获取根布局
     * @return 根布局
     */
    protected View getBaseView() {
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (null == dialog) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null){
            return;
        }
        // Transparent window background, so only the content layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));

        // Animations are applied only for a positive resource, so 0 keeps the window default.
        if (getAnimRes() > 0){
            window.setWindowAnimations(getAnimRes());
        }

        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog整体面板大小
        if (getDialogWidth() > 0) {
            params.width = getDialogWidth();
        } else {
            // A non-positive width keeps MATCH_PARENT only if the window already had it. Any other
            // value, including a negative one from the subclass, becomes WRAP_CONTENT. Height
            // follows the same rule below.
            if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        if (getDialogHeight() > 0) {
            params.height = getDialogHeight();
        } else {
            if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        //dialog整体背景颜色，建议为半透明
        params.dimAmount = getDimAmount();
        //dialog 摆放规则
        params.gravity = getGravity();
        window.setAttributes(params);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets DialogFragment's private mDismissed and mShownByMe fields to false by reflection before
     * adding. If a field is not found, the exception is only printed and the fragment is still
     * added. AGUIDialog.Builder.show adds through its own transaction and does not call this
     * method.
     */
    @SuppressWarnings("JavaReflectionInvocation")
    @Override
    public void show(FragmentManager manager, String tag) {
        //通过反射重置 mDismissed 与 mShownByMe 字段
        try {
            Class<?> dialogFragmentClass = DialogFragment.class;
            Field mDismissedField =
                    dialogFragmentClass.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this,false);
            Field mShownByMeField =
                    dialogFragmentClass.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

}
