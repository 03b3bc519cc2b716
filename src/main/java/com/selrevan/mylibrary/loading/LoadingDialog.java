/*
 * A dialog that shows the loading layout from its view binding; verifyMessage lets a caller check
 * the shown text before dismissing it.
 */
package com.selrevan.mylibrary.loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.selrevan.mylibrary.databinding.DialogLoadingBinding;

public class LoadingDialog extends Dialog {
    private DialogLoadingBinding binding;

    protected LoadingDialog(Context context) {
        super(context);
        binding = DialogLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * A null or empty message skips the check; otherwise the text view must match exactly, or an
     * Exception naming the expected message is thrown and the dialog stays open.
     */
    public void verifyMessage(String message) throws Exception {
        if (!TextUtils.isEmpty(message) && !binding.tvMsg.getText().toString().equals(message)) {
            throw new Exception("没有<" + message + ">消息对话框实体");
        }
        dismiss();
    }

}
