/*
 * Screen for choosing whether the order needs an invoice and, if so, entering its title. The
 * visibility of invoiceSectionTop is the only record of that choice. The two icons toggle it
 * together with the second section, and commit reads it to decide which result to return. onCreate
 * sets the layout, lets the base run initViews and initData, and then applies the no-invoice
 * default.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;

public class ExpressReceiptActivity extends bradaDorBaseActivity implements View.OnClickListener{
	
	public TextView titleText;
	private View invoiceSectionTop;
	private View invoiceSectionBottom;
	private View commitButton;
	private EditText invoiceTitleInput;
	private ImageView needInvoiceIcon;
	private ImageView noInvoiceIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.express_receipt_layout);
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because the icons and sections are only found in initViews;
		// the screen opens with no invoice selected.
		needInvoiceIcon.setBackgroundResource(R.drawable.select_none);
		noInvoiceIcon.setBackgroundResource(R.drawable.select);
		invoiceSectionTop.setVisibility(View.GONE);
		invoiceSectionBottom.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// Lets the base class finish the activity when the back image is clicked.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_commit:
				Intent intent = new Intent();
				// A hidden section means no invoice.
				if(this.invoiceSectionTop.getVisibility() == View.GONE) {
					intent.putExtra("NeedInvoice", false);
					this.setResult(RESULT_OK,intent);
					ExpressReceiptActivity.this.finish();
				} else {
					// The title is trimmed before the emptiness check, so whitespace-only input is
					// rejected with a toast and the screen stays open. The trimmed text is
					// returned under InvoiceAddress.
					if (TextUtils.isEmpty(invoiceTitleInput.getText().toString().trim())){
						Toast.makeText(this,"发票抬头不能为空！",Toast.LENGTH_SHORT).show();
						return;
					}
					intent.putExtra("NeedInvoice", true);
					intent.putExtra("InvoiceAddress", invoiceTitleInput.getText().toString().trim());
					this.setResult(RESULT_OK,intent);					
					ExpressReceiptActivity.this.finish();					
				}
				break;
			case R.id.iv_need_not_invoice:
				// Each icon acts only when it changes the state, so tapping the option already
				// chosen does nothing.
				if(View.VISIBLE == this.invoiceSectionTop.getVisibility()) {
					needInvoiceIcon.setBackgroundResource(R.drawable.select_none);
					noInvoiceIcon.setBackgroundResource(R.drawable.select);
					invoiceSectionTop.setVisibility(View.GONE);
					invoiceSectionBottom.setVisibility(View.GONE);
				} 
				break;
			case R.id.iv_need_invoice:
				if(View.GONE == this.invoiceSectionTop.getVisibility()) {
					needInvoiceIcon.setBackgroundResource(R.drawable.select);
					noInvoiceIcon.setBackgroundResource(R.drawable.select_none);
					invoiceSectionTop.setVisibility(View.VISIBLE);
					invoiceSectionBottom.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
	   }
	}
	
	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		
		needInvoiceIcon = (ImageView) this.findViewById(R.id.iv_need_invoice);
		noInvoiceIcon = (ImageView) this.findViewById(R.id.iv_need_not_invoice);
		
		invoiceTitleInput = (EditText) this.findViewById(R.id.et_invoice_title);
		
		commitButton = this.findViewById(R.id.btn_commit);
		
		invoiceSectionTop = this.findViewById(R.id.ll_view1);
		invoiceSectionBottom = this.findViewById(R.id.ll_view2);
		

	}

	@Override
	protected final void initData() {
		titleText.setText("设置发票信息");
		
		// Listeners are set here rather than in initViews; both run inside the base onCreate,
		// initViews first.
		needInvoiceIcon.setOnClickListener(this);
		noInvoiceIcon.setOnClickListener(this);
		
		commitButton.setOnClickListener(this);
	}

}
