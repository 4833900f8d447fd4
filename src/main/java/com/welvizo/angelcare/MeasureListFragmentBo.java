/*
 * A support-library Fragment subclass that adds no members or behaviour.
 */
package com.welvizo.angelcare;

import android.support.v4.app.Fragment;

public class MeasureListFragmentBo extends Fragment {
}
