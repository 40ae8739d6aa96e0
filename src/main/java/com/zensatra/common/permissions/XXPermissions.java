/*
 * Runtime permission requests are built as with(activity).permission(...).request(callback).
 * request checks each permission and answers at once when all are held. Otherwise it hands the
 * missing ones, the full list and the callback to a fresh PermissionFragment. The fragment asks
 * the system as soon as it attaches, maps the answer back onto the full list, removes itself and
 * calls the callback once.
 */
package com.zensatra.common.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks Android for runtime permissions. The request goes through a headless fragment added to the
 * activity, so the answer comes back here without the activity forwarding it.
 */
public class XXPermissions {

    private final Activity mActivity;
    /**
     * Empty by default, so request without permission(...) calls hasPermission with an empty list
     * and all = true.
     */
    private String[] mPermissions = new String[0];

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * Only the missing permissions are asked for; when none is missing the callback gets them all
     * at once.
     */
    public void request(OnPermission callback) {
        List<String> missing = new ArrayList<>();
        for (String p : mPermissions) {
            if (mActivity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermission(Arrays.asList(mPermissions), true);
            return;
        }
        // Fields are set before the fragment is added because onAttach reads them.
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = missing.toArray(new String[0]);
        fragment.mAll = mPermissions;
        fragment.mCallback = callback;
        mActivity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
        // Runs the add now, so the fragment attaches and the system request starts before request
        // returns.
        mActivity.getFragmentManager().executePendingTransactions();
    }

    /**
     * True only when every listed permission is granted; no arguments gives true.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 1024;

        String[] mPermissions;
        String[] mAll;
        OnPermission mCallback;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // A fragment not built by request has null fields and asks for nothing.
            if (mPermissions != null) {
                requestPermissions(mPermissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> answered = Arrays.asList(permissions);
            for (String p : mAll) {
                int i = answered.indexOf(p);
                // A permission missing from the answer counts as granted only if it was already
                // held. With CAMERA held and STORAGE asked and refused, granted is [CAMERA] and
                // denied is [STORAGE], so hasPermission gets all = false and noPermission follows.
                boolean ok = i < 0 ? !Arrays.asList(mPermissions).contains(p)
                        : grantResults[i] == PackageManager.PERMISSION_GRANTED;
                (ok ? granted : denied).add(p);
            }
            // The callback is cleared before use, so a repeated result for this fragment is
            // ignored.
            OnPermission callback = mCallback;
            mCallback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                // quick stays true only when no denied permission would show a rationale.
                boolean quick = true;
                for (String p : denied) {
                    quick &= !shouldShowRequestPermissionRationale(p);
                }
                callback.noPermission(denied, quick);
            }
        }
    }
}
