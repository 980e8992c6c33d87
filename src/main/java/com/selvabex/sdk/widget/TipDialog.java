/*
 * Shows a blocking tip dialog whose only button ends the app. showDialog inflates the
 * dialog_init_failed_yfy layout looked up by name, puts the message in a scrollable text view and
 * labels the button with the "exit" string. It then shows a non-cancelable AlertDialog; clicking
 * the button dismisses it and kills the current process. setDialogWindow centres a given dialog at
 * three quarters of the screen width on a transparent background.
 */
package com.selvabex.sdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvabex.sdk.plugin.version.UpdateDialog;
import com.selvabex.sdk.utils.DisplayUtils;
import com.selvabex.sdk.utils.ResourceUtils;

public class TipDialog {

    protected Context mContext;

    protected UpdateDialog.UpdateDialogListener dialogListener;

    public TipDialog(Context mContext){
        this.mContext = mContext;
    }

    public void setDialogListener(UpdateDialog.UpdateDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }


    protected void setDialogWindow(AlertDialog dialog){
        Window window = dialog.getWindow();
        if (window != null){
            //这个是用于设置对话框位置 这里是居中
            WindowManager.LayoutParams p = window.getAttributes();
            p.gravity = Gravity.CENTER;

            //对话框宽度为屏幕宽度的75% px单位
            int w = (int)(DisplayUtils.width()*0.75);

            window.setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setAttributes(p);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public AlertDialog showDialog(String msg) {
        //初始化Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, 3);
        //使用Builder创建自定义布局的AlertDialog
        View view = View.inflate(mContext, ResourceUtils.getLayoutIdentifier("dialog_init_failed_yfy", mContext), null);
        TextView bt = view.findViewById(ResourceUtils.getIdIdentifier("tip_button", mContext));

        TextView content = view.findViewById(ResourceUtils.getIdIdentifier("tip_content", mContext));
        // Lets a long message scroll inside the text view instead of growing the dialog.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());

        bt.setText(mContext.getResources().getString(ResourceUtils.getStringIdentifier("exit", mContext)));

        bt.setSelected(true);

        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(msg))
            content.setText(msg);

        builder.setView(view);
        // Back presses and outside touches cannot close the dialog, so the button is the only way
        // out.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Attached after show; it captures the final dialog so that it can dismiss the dialog
        // before the process ends.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try{
                    android.os.Process.killProcess(android.os.Process.myPid());
                    // Runs after killProcess as a second way to end the process; any exception
                    // from either call is only printed.
                    System.exit(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        return dialog;
    }
}
