/*
 * Writes CenterActivity's five ability values into its tv_ability text when the request succeeds,
 * one line each in this order: abstraction, computation, data analysis, inference and spatial.
 */
package com.alvavan.xueba.activity;

import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.kg.AbilityInfoEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.Locale;

class AbilityInfoHandler extends ResponseHandler<AbilityInfoEntity> {
    final CenterActivity activity;

    AbilityInfoHandler(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, AbilityInfoEntity data) {
        // The five abilities go on the second page of the switcher.
        TextView tv = (TextView) activity.findViewById(R.id.tv_ability);
        // If there is no data or the view is not found, the text stays unchanged.
        if (data != null && tv != null) {
            // Each %s prints the getter's value as text, and a null prints as "null".
            tv.setText(String.format(Locale.CHINA, "抽象 %s\n运算 %s\n数据分析 %s\n推理 %s\n空间 %s",
                    data.getAbilityAbstraction(), data.getAbilityComputation(), data.getAbilityDataAnalysis(),
                    data.getAbilityInference(), data.getAbilitySpatial()));
        }
    }
}
