package org.libsdl.app;

import static org.libsdl.app.SDLActivity.NativeState.*;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Surface;

// Stand-in for SDL's activity; its native side keeps what it is told.
public abstract class SDLActivity extends Activity
{
    public enum NativeState { PAUSED, RESUMED }

    public static NativeState mNextNativeState, mCurrentNativeState;
    public static boolean mIsResumedCalled, mHasFocus;
    public static SDLSurface mSurface;
    public static int mSurfacesCreated;
    public static String mScreen;
    public static Surface mDrawSurface;

    /**
     * Empty here, while SDL's loadLibraries loads the native libraries.
     */
    public void loadLibraries() {}

    public abstract SDLSurface createSDLSurface(Context context);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Statics outlive an activity: start clean.
        mIsResumedCalled = mHasFocus = false;
        mNextNativeState = mCurrentNativeState = PAUSED;
        mSurfacesCreated = 0;
        loadLibraries();
        mSurface = createSDLSurface(this);
        setContentView(mSurface);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mIsResumedCalled = true;
        mNextNativeState = RESUMED;
        handleNativeState();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mIsResumedCalled = false;
        mNextNativeState = PAUSED;
        handleNativeState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        mHasFocus = hasFocus;
        mNextNativeState = hasFocus ? RESUMED : PAUSED;
        handleNativeState();
    }

    public static void handleNativeState()
    {
        // Only records the state here, while SDL's version also pauses or resumes its native side.
        if (mNextNativeState == PAUSED || (mSurface.mIsSurfaceReady && mHasFocus && mIsResumedCalled))
        {
            mCurrentNativeState = mNextNativeState;
        }
    }

    public static void nativeSetScreenResolution(int surfaceWidth, int surfaceHeight, int deviceWidth, int deviceHeight, float rate)
    {
        // Builds a string here, where SDL passes these values to native code.
        mScreen = deviceWidth + "x" + deviceHeight + "@" + rate;
    }

    public static void onNativeSurfaceCreated()
    {
        mSurfacesCreated++;
    }

    public static void onNativeResize() {}

    public static void onNativeSurfaceChanged()
    {
        mDrawSurface = mSurface.getNativeSurface();
    }
}
