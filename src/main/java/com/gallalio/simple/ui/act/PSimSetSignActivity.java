package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.util.PsimWordUtil;

import ka.ee.srr.R;

/**
 * Edits the signature given in the "sign" extra and hands it back under the same key; the profile
 * screen saves it with the rest of the profile.
 */
public class PSimSetSignActivity extends PSimBase2Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_sign_psim;
    }

    @Override
    protected void initData() {
        setBasePsimTitle("个性签名");
        EditText et_input = findViewById(R.id.et_input);
        et_input.setText(getIntent().getStringExtra("sign"));
        tv_other.setText(PsimWordUtil.getString(R.string.Save));
        tv_other.setTextColor(getResources().getColor(R.color.theme_bg));
        tv_other.setVisibility(View.VISIBLE);
        tv_other.setOnClickListener(v -> {
            // The text is trimmed, so a signature of only spaces comes back empty. The caller
            // reads it under the same "sign" key it sent.
            setResult(RESULT_OK, new Intent().putExtra("sign", et_input.getText().toString().trim()));
            finish();
        });
    }
}
