package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

/** The balance, earnings less purchases (TakeTestJobTest sees it grow after a test). */
public class BankJobTest extends AppTestBase {

	@Test
	public void showsEarningsLessPurchases() {
		DashboardActivity dashboard = signIn("S1001", "pass1001");
		menu(dashboard, R.id.action_bank);
		BankActivity bank = next(dashboard, BankActivity.class);
		TextView balance = (TextView) bank.findViewById(R.id.textBalance);
		waitFor(() -> balance.getText().length() > 0);
		assertEquals("Balance: $15.0", balance.getText().toString());
	}
}
