/*
 * Robolectric tests for QuestActivity: each test gets a set-up activity, drives its lifecycle
 * through the controller, delivers XR surface and error callbacks from a background thread as
 * native code would, then checks the static fields recorded by ShadowQuestActivity and the SDL
 * stub. The callbacks take effect only once the main looper is idled, so attach idles it before
 * any assert.
 */
package com.valrifen.megaman64;

import static com.valrifen.megaman64.ShadowQuestActivity.*;
import static java.util.concurrent.Executors.newSingleThreadExecutor;
import static org.junit.Assert.*;
import static org.libsdl.app.SDLActivity.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.AlertDialog;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.libsdl.app.QuestSurface;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuestActivityTest
{
    /**
     * setup() runs create, start, resume and visible, and JUnit makes a new instance for each
     * test, so every test starts with its own resumed activity.
     */
    private final ActivityController<QuestActivity> controller = Robolectric.buildActivity(QuestActivity.class).setup();
    private final QuestActivity activity = controller.get();
    private final Surface surface = new Surface(new SurfaceTexture(false));

    private void fromNative(Runnable call) throws Exception
    {
        // Waiting on the future blocks until the call has run on the other thread, and rethrows
        // any failure here wrapped in ExecutionException.
        newSingleThreadExecutor().submit(call).get();
    }

    private void attach(Surface xrSurface) throws Exception
    {
        fromNative(() -> activity.onQuestSurface(xrSurface));
        idleMainLooper();
    }

    @Test
    public void startsInVr()
    {
        assertSame(activity, mStarted);
        assertTrue(mSurface instanceof QuestSurface);
    }

    @Test
    public void xrSurfaceResumesSdl() throws Exception
    {
        controller.pause();
        // Attached while paused: the surface stays disabled until resume, which must then bring
        // the XR resolution and the RESUMED state.
        attach(surface);
        assertFalse(mSurfaceEnabled);
        controller.resume();
        assertEquals("1600x900@72.0", mScreen);
        assertEquals(NativeState.RESUMED, mCurrentNativeState);
        assertTrue(mSurfaceEnabled);
        Surface next = new Surface(new SurfaceTexture(false));
        // A later surface only swaps the drawing surface; SDL's surface-created count stays at
        // one.
        attach(next);
        assertEquals(1, mSurfacesCreated);
        assertSame(next, mDrawSurface);
    }

    @Test
    public void xrSurfaceLossPausesSdl() throws Exception
    {
        attach(surface);
        // Passing null reports the XR surface going away, which must pause SDL and clear the
        // native surface.
        attach(null);
        assertEquals(NativeState.PAUSED, mCurrentNativeState);
        assertNull(mSurface.getNativeSurface());
    }

    @Test
    public void startupError()
    {
        activity.onQuestError("no XR");
        AlertDialog dialog = getLatestAlertDialog();
        assertEquals("Quest VR startup", shadowOf(dialog).getTitle());
        assertEquals("no XR", shadowOf(dialog).getMessage());
        assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void controlsMode()
    {
        activity.setControlsMode(2);
        assertEquals(2, mMode);
    }

    @Test
    public void focusLossPausesSdlWithoutXrSurface() throws Exception
    {
        controller.windowFocusChanged(true).windowFocusChanged(false);
        assertFalse(mHasFocus);
        // Once an XR surface is attached, losing focus must no longer pause SDL.
        attach(surface);
        controller.windowFocusChanged(false);
        assertEquals(NativeState.RESUMED, mCurrentNativeState);
    }

    @Test
    public void destroyDropsQueuedCallbacks() throws Exception
    {
        fromNative(() -> activity.onQuestSurface(surface));
        fromNative(() -> activity.onQuestError("late"));
        // Destroy comes before the queued callbacks run; idling afterwards must run neither of
        // them, yet nativeStop still happens.
        controller.destroy();
        idleMainLooper();
        assertFalse(mSurfaceEnabled);
        assertTrue(mStopped);
        assertNull(mSurface.getNativeSurface());
        assertNull(getLatestAlertDialog());
    }
}
