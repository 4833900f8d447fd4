/*
 * A Fragment whose only member is a listener interface for page changes.
 */
package com.welvizo.angelcare;

import android.support.v4.app.Fragment;

public class FooterBarFragment extends Fragment {

	public interface OnFooterPageChangeListener {
		void onFooterBarChangePage();
	}
}
