/*
 * Runs the game activity on an XR device by loading extra native libraries, using a QuestSurface
 * as the SDL surface, and starting the native side when the activity is created. Native code calls
 * back through onQuestSurface with an XR Surface, or null, and through onQuestError with a
 * message. Both callbacks run their work on the UI thread and do nothing once destroying is set.
 * Resume and pause switch nativeSurfaceEnabled on and off. Destroy sets the flag, disables the
 * surface, and stops native code after super.onDestroy.
 */
package com.valrifen.megaman64;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Surface;

import org.libsdl.app.QuestSurface;
import org.libsdl.app.SDLSurface;

public final class QuestActivity extends MegaManActivity
{
    @Override
    public void loadLibraries()
    {
        super.loadLibraries();
        // Loaded only after the base class has loaded its own libraries.
        System.loadLibrary("openxr_loader");
        System.loadLibrary("quest_vr");
    }

    @Override
    public SDLSurface createSDLSurface(Context context)
    {
        // The reference is kept so that the JNI callbacks and the focus check can reach the XR
        // surface.
        questSurface = new QuestSurface(context);
        return questSurface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        nativeStart(this);
    }

    @Override
    public void setControlsMode(int nControlsType)
    {
        nativeMode(nControlsType);
    }

    // Called from JNI.
    @SuppressWarnings("unused")
    public void onQuestSurface(final Surface surface)
    {
        runOnUiThread(() -> {
            if (destroying) return;
            // A null surface does not disable anything here, because setXRSurface(null) pauses SDL
            // itself.
            if (surface != null && mIsResumedCalled) nativeSurfaceEnabled(true);
            questSurface.setXRSurface(surface);
        });
    }

    // Called from JNI.
    @SuppressWarnings("unused")
    public void onQuestError(final String message)
    {
        runOnUiThread(() -> {
            if (destroying) return;
            new AlertDialog.Builder(this)
                    .setTitle("Quest VR startup")
                    .setMessage(message)
                    .setPositiveButton("Close", (dialog, which) -> finish())
                    .show();
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // While an XR surface exists, the base class is always told that focus is held, so losing
        // window focus does not pause the game.
        super.onWindowFocusChanged(hasFocus || (questSurface != null && questSurface.hasXRSurface()));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        nativeSurfaceEnabled(true);
    }

    @Override
    protected void onPause()
    {
        // Turned off before super.onPause runs, in the reverse order of onResume.
        nativeSurfaceEnabled(false);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Set first, so callbacks already queued on the UI thread return without touching the
        // surface or opening a dialog on a dying activity.
        destroying = true;
        nativeSurfaceEnabled(false);
        super.onDestroy();
        // Native code is stopped only after the base teardown has finished.
        nativeStop();
    }

    private static native void nativeStart(QuestActivity activity);
    private static native void nativeStop();
    private static native void nativeMode(int nControlsType);
    private static native void nativeSurfaceEnabled(boolean enabled);

    private QuestSurface questSurface;
    private boolean destroying;
}
