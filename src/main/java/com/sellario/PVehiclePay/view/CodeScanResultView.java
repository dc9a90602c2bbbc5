/*
 * Displays the plain-text result of a scanned code: the constructor builds the page, sets its
 * title and shows the "text" extra from the launching Intent.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.widget.TextView;

import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.base.BaseView;
import com.sellario.PVehiclePay.model.AppPageInfo;

public class CodeScanResultView extends BaseView {

    private TextView title;
    private TextView textResult;

    public CodeScanResultView(Activity context) {
        super(context);
        initView(context,null);
    }

    @Override
    public void initView(Activity context, AppPageInfo appPageInfo) {
        super.initView(context, appPageInfo);
        // Inflates the layout after the page-info setup, which the constructor calls with null
        // page info. The findViewById calls below need the inflated view.
        super.initView(R.layout.code_scan_text_result);
        title = view.findViewById(R.id.titleText);
        title.setText("扫描结果");
        textResult = view.findViewById(R.id.textResult);
        // A missing extra gives null, which the TextView shows as empty text.
        String text = context.getIntent().getStringExtra("text");
        textResult.setText(text);


    }
}
