/*
 * Stand-in for the device's EGL context (see EGLImpl). EGL10's static fields build one; it holds
 * no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

	long mEGLContext;

	public EGLContextImpl(long context) {
		mEGLContext = context;
	}

	@Override
	public GL getGL() {
		// Always null, where the platform's context returns its GL implementation.
		return null;
	}
}
