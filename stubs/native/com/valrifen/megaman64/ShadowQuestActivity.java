/*
 * Native hooks only record their argument or a flag in static fields; nothing native runs.
 */
package com.valrifen.megaman64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

// Stand-in for the OpenXR runtime and VR renderer behind QuestActivity: keeps what it is told.
@Implements(QuestActivity.class)
public class ShadowQuestActivity extends ShadowActivity
{
    public static QuestActivity mStarted;
    public static boolean mStopped, mSurfaceEnabled;
    public static int mMode;

    @Implementation
    protected static void nativeStart(QuestActivity activity)
    {
        mStarted = activity;
    }

    @Implementation
    protected static void nativeStop()
    {
        mStopped = true;
    }

    @Implementation
    protected static void nativeMode(int nControlsType)
    {
        mMode = nControlsType;
    }

    @Implementation
    protected static void nativeSurfaceEnabled(boolean enabled)
    {
        mSurfaceEnabled = enabled;
    }
}
