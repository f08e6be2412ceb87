/*
 * Shows the legend incentive instruction string array as one block of text in tvInstruction, with
 * the toolbar action view hidden.
 */
package com.evvodex.tunedealer2.Activity.Legend;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;

public class IncentiveInstructionAc extends BaseActivity {

    TextView tvInstruction;
    RelativeLayout rlAgentInstruction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_incentive_instruction);
        SetAppToolbarTitle(getString(R.string.incentive_title));

        tvInstruction = findViewById(R.id.tvInstruction);
        rlAgentInstruction = findViewById(R.id.rlAgentToolbarAction);

        rlAgentInstruction.setVisibility(View.GONE);

        String[] instructions = getResources().getStringArray(R.array.legend_incentive_instruction);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < instructions.length; i++) {
            String row = instructions[i];
            // Every row except the last is numbered and followed by a blank line; the last row is
            // appended unnumbered with three line breaks. For entries a, b, c the text is "1.
            // a\n\n2. b\n\nc\n\n\n", and an empty array leaves the text empty.
            row = (i != instructions.length - 1) ? (String.format("%s. %s\n\n", (i + 1), row)) : row + "\n\n\n";
            sb.append(row);
        }

        tvInstruction.setText(sb.toString());
    }
}
