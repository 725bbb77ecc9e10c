/*
 * App list fragment whose rows come from LockManager.getAllApps, reloaded on each resume.
 */
package applock.whatsapp.plus.fragments;

import applock.whatsapp.plus.model.LockManager;

import java.util.List;

public class AllAppsFragment extends AppListFragment {

	@Override
	protected List loadApps () {
		return LockManager.getInstance(getActivity()).
				getAllApps();
	}

}
