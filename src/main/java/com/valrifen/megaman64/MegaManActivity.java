package com.valrifen.megaman64;

import org.libsdl.app.SDLActivity;

// The game's activity on SDL.
public abstract class MegaManActivity extends SDLActivity
{
    // Called from the game's native side to change the controls.
    public abstract void setControlsMode(int nControlsType);
}
