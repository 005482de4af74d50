/*
 * Click handler that sends the help screen on to login, whichever view is clicked.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {
	  final Help help;

	HelpCloseListener(Help help) {
	    this.help = help;
	  }

	  @Override
	  public void onClick(View v) {
	    this.help.goToLogin();
	  }
}
