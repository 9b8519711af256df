package org.libsdl.app;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

//
// Stand-in for SDL's surface.
//
public abstract class SDLSurface extends SurfaceView implements SurfaceHolder.Callback
{
    public boolean mIsSurfaceReady;
    protected int mWidth, mHeight;

    public SDLSurface(Context context)
    {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * Abstract here; SDL returns its holder's surface.
     */
    public abstract Surface getNativeSurface();
}
