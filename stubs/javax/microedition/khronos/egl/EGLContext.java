// Stand-in for the device's EGL under Robolectric, where the real EGLContext.getEGL() fails in
// native code: getEGL() gives an EGL10 of its own with one current context and no display. It
// never touches EGL10's fields, whose initialisation is native too.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = new HostEGL();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    private static class HostEGL implements EGL10 {
        private final EGLContext current = new EGLContext() {
            @Override
            public GL getGL() {
                // Null here, where a real context gives its GL interface.
                return null;
            }
        };

        /**
         * Always this one context, even with no display; the device's EGL gives EGL_NO_CONTEXT
         * when none is current.
         */
        public EGLContext eglGetCurrentContext() {
            return current;
        }

        /**
         * This call and every one below do nothing and give false or null, unlike the device's
         * EGL, which does the work in native code.
         */
        public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
            return false;
        }

        public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
            return false;
        }

        public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attributes) {
            return null;
        }

        public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attributes) {
            return null;
        }

        public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attributes) {
            return null;
        }

        public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes) {
            return null;
        }

        public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
            return false;
        }

        public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
            return false;
        }

        public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
            return false;
        }

        public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
            return false;
        }

        public EGLDisplay eglGetCurrentDisplay() {
            return null;
        }

        public EGLSurface eglGetCurrentSurface(int readdraw) {
            return null;
        }

        public EGLDisplay eglGetDisplay(Object nativeDisplay) {
            return null;
        }

        public int eglGetError() {
            return 0x3000;
        }

        public boolean eglInitialize(EGLDisplay display, int[] version) {
            return false;
        }

        public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
            return false;
        }

        public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
            return false;
        }

        public String eglQueryString(EGLDisplay display, int name) {
            return null;
        }

        public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
            return false;
        }

        public boolean eglReleaseThread() {
            return false;
        }

        public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            return false;
        }

        public boolean eglTerminate(EGLDisplay display) {
            return false;
        }

        public boolean eglWaitGL() {
            return false;
        }

        public boolean eglWaitNative(int engine, Object bindTarget) {
            return false;
        }
    }
}
