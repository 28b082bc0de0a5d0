/*
 * Comment input dialog that focuses its text field and opens the keyboard shortly after it is
 * shown, and dismisses itself when the keyboard hides or a comment is sent. Input is handled
 * trimmed, and the send button is enabled only while the trimmed text is non-empty. Both the send
 * button and the keyboard's send action go through onReturnResult, which clears the state, hides
 * the keyboard and dismisses. Each initViewAndData call creates a PsimKeyboardChangeListener, and
 * onDismiss destroys it.
 */
package com.gallalio.simple.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimKeyboardChangeListener;

import ka.ee.srr.R;

public class PSimNewsCommentDialog extends PSimBaseDialog {
    String content;
    String replyTo;
    String result;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * initViewAndData puts this text back into the field, and clearData resets it to empty.
     */
    String lastText = "";
    PsimKeyboardChangeListener keyboardListener;


    @Override
    public int getLayout() {
        return R.layout.dialog_news_comment_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_input;
    }

    public PSimNewsCommentDialog() {


    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When lastText is non-empty and the trimmed input becomes shorter than trimmed
            // lastText, for example "hello" shrinking to "hell", the whole field and lastText are
            // wiped.
            String inputCodeStr = etInput.getText().toString().trim();
            if (!TextUtils.isEmpty(inputCodeStr) && !TextUtils.isEmpty(lastText) && inputCodeStr.length() < lastText.trim().length()) {
                etInput.setText("");
                lastText = "";
            }

            if (TextUtils.isEmpty(inputCodeStr)) {
                tvSend.setEnabled(false);
            } else {
                tvSend.setEnabled(true);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    public void clearData() {
        content = "";
        replyTo = "";
        lastText = "";
        etInput.setText("");
        PsimCommonUtils.hideInput(getContext(), etInput);
    }

    @Override
    public void initViewAndData() {
        etInput.addTextChangedListener(textWatcher);
        // An empty trimmed input is ignored. Returning false lets the editor go on with its
        // default handling of the action.
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            String inputCodeStr = etInput.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (!TextUtils.isEmpty(inputCodeStr)) {
                    onReturnResult(inputCodeStr);
                }
            }
            return false;
        });
        // An empty lastText leaves the field blank. Otherwise the saved text is restored with the
        // cursor at its end.
        if (TextUtils.isEmpty(lastText)) {
            etInput.setText("");
        } else {
            etInput.setText(lastText);
            etInput.setSelection(lastText.length());
        }
        // An ACTION_DOWN delivered to the decor view clears the content, the reply target and the
        // text and hides the keyboard. Returning false lets the event continue.
        getDialog().getWindow().getDecorView().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                clearData();
            }
            return false;
        });
        keyboardListener = PsimKeyboardChangeListener.create(getActivity());
        // Only the hide transition is acted on: when the keyboard closes, the dialog dismisses.
        keyboardListener.setKeyboardListener((isShow, keyboardHeight) -> {
            if (isShow) {
            } else {
                dismiss();
            }
        });

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        //清除之前的监听
        keyboardListener.destroy();
        super.onDismiss(dialog);
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        result = etInput.getText().toString().trim();
        onReturnResult(result);
    }

    /**
     * Clears the input state and hides the keyboard before dismissing.
     */
    public void onReturnResult(String result) {
        clearData();
        dismiss();
    }


    @Override
    public void show(FragmentManager fm) {
        super.show(fm);
        // Focus and keyboard are requested 300 ms after show, on a Handler tied to the calling
        // thread's looper. The null checks skip this step if the context or the input view is gone
        // by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (null != getContext()) {
                    if (null != etInput) {
                        etInput.setFocusable(true);
                        etInput.setFocusableInTouchMode(true);
                        etInput.requestFocus();
                        PsimCommonUtils.showInput(getContext(), etInput);
                    }
                }
            }

        }, 300);
    }
}
