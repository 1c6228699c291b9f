/*
 * Wraps a title-less Dialog built from view_alert_dialog and offers chained setters. builder()
 * must be called first: it inflates the view and creates the dialog, and every setter and show()
 * use the fields it fills in. The title and the buttons become visible only when set. A button
 * click first dismisses the dialog, then runs the caller's listener.
 */
package com.imooc.tab02.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.imooc.tab02.R;

/**
 * 提示框：builder()之后链式设置标题、内容和按钮，点击按钮执行其监听并关闭
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // Inflated with a null parent because the Dialog becomes its container in setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_alert_title);
        txtMsg = (TextView) view.findViewById(R.id.txt_alert_msg);
        btnNeg = (TextView) view.findViewById(R.id.btn_alert_neg);
        btnPos = (TextView) view.findViewById(R.id.btn_alert_pos);
        dialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so a listener that opens another dialog is
                // not covered by this one. A null listener throws here after the dialog has
                // closed.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
