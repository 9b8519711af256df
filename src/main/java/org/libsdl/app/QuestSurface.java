/*
 * Acts as an SDLSurface whose render target is an XR Surface supplied from outside rather than its
 * own holder. The holder callbacks are empty, so the view's own surface never drives SDL.
 * setXRSurface drives SDL's lifecycle instead: null marks the surface not ready and pauses SDL. A
 * non-null surface sets a fixed resolution, announces creation once, and then resizes and resumes
 * SDL. getNativeSurface hands SDL the current XR surface.
 */
package org.libsdl.app;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

//
// Single-surface SDLSurface variant that doesn't have a regular surface underneath.
//
public final class QuestSurface extends SDLSurface
{
    public QuestSurface(Context context)
    {
        super(context);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public Surface getNativeSurface()
    {
        // Returns null when no XR surface has been set.
        return xrSurface;
    }

    public boolean hasXRSurface()
    {
        return xrSurface != null;
    }

    public void setXRSurface(Surface xrSurface)
    {
        this.xrSurface = xrSurface;
        if (xrSurface == null)
        {
            // The XR surface is gone: mark ourselves not ready and pause SDL.
            mIsSurfaceReady = false;
            SDLActivity.mNextNativeState = SDLActivity.NativeState.PAUSED;
            SDLActivity.handleNativeState();
        }
        else
        {
            // The size is fixed whatever the XR surface measures, so the same 1600 by 900 is
            // passed as both the surface and the device size.
            final int sdlScreenWidth = 1600, sdlScreenHeight = 900;
            mWidth = sdlScreenWidth;
            mHeight = sdlScreenHeight;
            SDLActivity.nativeSetScreenResolution(sdlScreenWidth, sdlScreenHeight, sdlScreenWidth, sdlScreenHeight, 72.0f);
            // Guarded so that creation is reported only for the first surface; later surfaces go
            // only through resize and changed.
            if (!announced)
            {
                SDLActivity.onNativeSurfaceCreated();
                announced = true;
            }
            SDLActivity.onNativeResize();
            SDLActivity.onNativeSurfaceChanged();
            SDLActivity.mHasFocus = true;
            mIsSurfaceReady = true;     // Unlock SDLActivity.handleNativeState()
            // Resuming must come after mIsSurfaceReady is true, or handleNativeState would not
            // proceed.
            SDLActivity.mNextNativeState = SDLActivity.NativeState.RESUMED;
            SDLActivity.handleNativeState();
        }
    }

    private Surface xrSurface;
    /**
     * Never reset, so a surface that comes back after null is not announced again.
     */
    private boolean announced;
}
