/*
 * Displays the advisor instructions: onCreate inflates the layout and sets the toolbar title, then
 * InitializeUI finds the text view and renders the instruction string resource as HTML, which
 * needs setContentView to have run first.
 */
package com.evvodex.tunedealer2.Activity.Advisor;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;

public class AdvisorInstructionAc extends BaseActivity {

	TextView tvInstruction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advisor_instruction);

		SetAppToolbarTitle(getString(R.string.advisor_instructions));
		InitializeUI();
	}

	private void InitializeUI() {
		tvInstruction = findViewById(R.id.tvInstruction);
		tvInstruction.setText(Html.fromHtml(getString(R.string.advisor_instruction_description)));
	}

}
