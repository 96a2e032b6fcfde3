/*
 * Edits a recommendation explanation and hands it back to the caller as an activity result.
 * initChildData reads the current text from the "explain" extra and puts it in the field and the
 * character counter. It then raises the soft keyboard after a short delay and adds a watcher that
 * keeps the counter up to date and cuts input past the limit. Tapping the right title text returns
 * the edited text under the same "explain" key, and the left text just finishes.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用途：推荐说明
 */

public class ExplainActivity extends ChildBaseActivity implements View.OnClickListener {
    private String reason;
    private EditText explain;
    /**
     * Upper limit on the explanation length in characters. The text watcher removes any input that
     * pushes the text past it.
     */
    private int sum=500;
    private TextView num;
    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_explain, null);
    }

    @Override
    protected void initChildData(Bundle bundle) {
        // getExtras() is used without a null check, so the starting intent must carry an extras
        // bundle. A missing "explain" key just leaves reason null.
        reason = getIntent().getExtras().getString("explain");
        setTopTitle(getString(R.string.explain2));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.complete_only));
        explain= (EditText) findViewById(R.id.explain);

        /*自动打开输入法*/
        explain.setFocusable(true);
        explain.setFocusableInTouchMode(true);
        explain.requestFocus();
        // Opens the keyboard 200 ms later on a timer thread, after the focus request above has
        // been made.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) ExplainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(explain, 0);
            }
        }, 200);

        num= (TextView) findViewById(R.id.num);
        // Fills in only non-empty text, so otherwise the counter keeps its layout default. For
        // example, a 12-character reason shows "12".
        if (reason!=null&&!"".equals(reason)){
            explain.setText(reason);
            num.setText(reason.length()+"");
        }

        explain.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                num.setText(s.length()+"");
                selectionStart = explain.getSelectionStart();
                selectionEnd = explain.getSelectionEnd();
                // temp is the text captured in onTextChanged. When it is longer than sum, the
                // character just before the cursor is deleted, so typing a 501st character removes
                // it again. setText runs this watcher once more, and that time the length is
                // within the limit.
                if (temp.length() > sum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    // The cursor end is saved before setText so the caret can be put back
                    // afterwards.
                    int tempSelection = selectionEnd;
                    explain.setText(s);
                    explain.setSelection(tempSelection);
                }
            }
        });

        topRightTitleTxt.setOnClickListener(this);
        topLetTitleTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_txt:
                finish();
                break;
            // Returns the text under the same key it was read from, so the caller can pass it back
            // in on the next edit.
            case R.id.right_txt:
                Intent i=new Intent();
                if (explain.getText().toString()==null){
                    setResult(RESULT_CANCELED,i);
                }else {
                    i.putExtra("explain",explain.getText().toString());
                    setResult(RESULT_OK,i);
                }
                finish();
                break;
        }
    }
}
