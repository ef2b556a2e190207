/*
 * Keeps one shader program, three buffers and one texture that together paint the latest camera
 * frame across the viewport. The constructor compiles and links the shaders, looks up their
 * attribute and uniform locations, fills the quad's buffers and prepares an empty texture. upload
 * replaces the texture's pixels, render binds all of it and draws, and dispose frees the GL
 * objects, but only under the context that made them. The buffer helpers and the matrix conversion
 * come from BoxRenderer, so both renderers share them.
 */
package com.selvera.arabicmoneyreader;

import android.opengl.GLES20;

import cn.easyar.Matrix44F;
import cn.easyar.PixelFormat;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

/**
 * Draws the camera image behind the boxes with GLES 2.0, as a textured quad. Construct, upload,
 * render and dispose on a thread with a GL context current.
 */
public class BGRenderer {

    private EGLContext current_context = null;
    /**
     * Passes each texture coordinate through unchanged and places each vertex by proj, the image
     * projection that render supplies every frame.
     */
    private String bg_vert = "uniform mat4 proj;\n" +
            "attribute vec4 coord;\n" +
            "attribute vec2 texcoord;\n" +
            "varying vec2 vtexcoord;\n" +
            "\n" +
            "void main(void)\n" +
            "{\n" +
            "    vtexcoord = texcoord;\n" +
            "    gl_Position = proj*coord;\n" +
            "}\n" +
            "\n";
    /**
     * Samples the uploaded frame at each fragment; the precision line is needed only under GL ES,
     * where fragment shaders have no default float precision.
     */
    private String bg_frag = "#ifdef GL_ES\n" +
            "precision mediump float;\n" +
            "#endif\n" +
            "uniform sampler2D texture;\n" +
            "varying vec2 vtexcoord;\n" +
            "\n" +
            "void main(void)\n" +
            "{\n" +
            "    gl_FragColor = texture2D(texture, vtexcoord);\n" +
            "}\n" +
            "\n";
    /**
     * The ids below are GL object names and locations, meaningful only in the context captured in
     * current_context.
     */
    private int program_bg;
    private int vbo_coord_bg;
    private int vbo_texcoord_bg;
    private int vbo_faces_bg;
    /**
     * Locations are looked up once after linking, and render reuses them every frame.
     */
    private int pos_coord_bg;
    private int pos_texcoord_bg;
    private int pos_proj_bg;
    private int pos_texture_bg;
    private int texture_bg;

    public BGRenderer() {
        // The context is captured here so dispose can skip deleting ids when another context is
        // current.
        current_context = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        program_bg = GLES20.glCreateProgram();
        int vert = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vert, bg_vert);
        GLES20.glCompileShader(vert);
        int frag = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(frag, bg_frag);
        GLES20.glCompileShader(frag);
        GLES20.glAttachShader(program_bg, vert);
        GLES20.glAttachShader(program_bg, frag);
        GLES20.glLinkProgram(program_bg);
        // render selects the program again each frame, so drawing does not rely on this call.
        GLES20.glUseProgram(program_bg);
        // Deleting attached shaders only marks them; GL frees them when the program itself is
        // deleted.
        GLES20.glDeleteShader(vert);
        GLES20.glDeleteShader(frag);
        pos_coord_bg = GLES20.glGetAttribLocation(program_bg, "coord");
        pos_texcoord_bg = GLES20.glGetAttribLocation(program_bg, "texcoord");
        pos_proj_bg = GLES20.glGetUniformLocation(program_bg, "proj");
        pos_texture_bg = GLES20.glGetUniformLocation(program_bg, "texture");

        // One quad over the whole view; the image's first row is its top.
        vbo_coord_bg = BoxRenderer.generateOneBuffer();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_coord_bg);
        // Four clip-space corners, counter-clockwise from bottom left: (-1,-1), (1,-1), (1,1),
        // (-1,1), all at z 0.
        FloatBuffer data1 = FloatBuffer.wrap(new float[]{-1, -1, 0, 1, -1, 0, 1, 1, 0, -1, 1, 0});
        // limit() is the float count, 12 here, so the byte size is 12 * 4 = 48.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data1.limit() * 4, data1, GLES20.GL_STATIC_DRAW);
        vbo_texcoord_bg = BoxRenderer.generateOneBuffer();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_texcoord_bg);
        // Paired with the corners above: bottom left takes (0,1) and top right (1,0), so v runs
        // opposite to y and the first uploaded row, at v 0, meets the corners at y 1.
        FloatBuffer data2 = FloatBuffer.wrap(new float[]{0, 1, 1, 1, 1, 0, 0, 0});
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data2.limit() * 4, data2, GLES20.GL_STATIC_DRAW);
        vbo_faces_bg = BoxRenderer.generateOneBuffer();
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, vbo_faces_bg);
        // Indices 0, 1, 2, 3 drawn as a triangle fan give two triangles, 0-1-2 and 0-2-3, which
        // cover the quad.
        ShortBuffer data3 = ShortBuffer.wrap(new short[]{0, 1, 2, 3});
        // Shorts take two bytes, so 4 indices need 8.
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, data3.limit() * 2, data3, GLES20.GL_STATIC_DRAW);

        int[] texture = new int[]{0};
        GLES20.glGenTextures(1, texture, 0);
        texture_bg = texture[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_bg);
        // Linear filtering with edge clamping and no mipmaps; under GLES 2.0 that is what lets a
        // texture whose sides are not powers of two be sampled at all.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * The camera gives RGB888, three bytes a pixel with no row padding; other formats are not
     * uploaded.
     */
    public void upload(int format, int width, int height, ByteBuffer buffer) {
        if (format != PixelFormat.RGB888) {
            return;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_bg);
        // Alignment 1 makes GL read rows tightly packed; with the default of 4, a 641-pixel row of
        // 1923 bytes would be read as if padded to 1924.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // Each call reallocates the texture at the given size, so frames may change size between
        // uploads; buffer must hold width * height * 3 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, width, height, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, buffer);
    }

    public void render(Matrix44F imageProjection) {
        // The image lies behind everything, so it neither blends nor writes depth.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glUseProgram(program_bg);
        // Each buffer is bound before its pointer call because glVertexAttribPointer records
        // whichever array buffer is bound at that moment, here with offset 0.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_coord_bg);
        GLES20.glEnableVertexAttribArray(pos_coord_bg);
        GLES20.glVertexAttribPointer(pos_coord_bg, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_texcoord_bg);
        GLES20.glEnableVertexAttribArray(pos_texcoord_bg);
        GLES20.glVertexAttribPointer(pos_texcoord_bg, 2, GLES20.GL_FLOAT, false, 0, 0);
        // getGLMatrix turns the AR library's matrix into the float array glUniformMatrix4fv takes,
        // uploaded without transposing.
        GLES20.glUniformMatrix4fv(pos_proj_bg, 1, false, BoxRenderer.getGLMatrix(imageProjection), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_bg);
        // The sampler reads texture unit 0, the unit activated and bound just above.
        GLES20.glUniform1i(pos_texture_bg, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, vbo_faces_bg);
        // Four indices from the start of the element buffer, drawn as the fan described above.
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_FAN, 4, GLES20.GL_UNSIGNED_SHORT, 0);
    }

    public void dispose() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext the_context = egl.eglGetCurrentContext();
        // The names belong to current_context; under another context the same numbers could name
        // unrelated objects, so nothing is deleted.
        if (!the_context.equals(current_context)) {
            return;
        }
        GLES20.glDeleteProgram(program_bg);
        BoxRenderer.deleteOneBuffer(vbo_coord_bg);
        BoxRenderer.deleteOneBuffer(vbo_texcoord_bg);
        BoxRenderer.deleteOneBuffer(vbo_faces_bg);
        GLES20.glDeleteTextures(1, new int[]{texture_bg}, 0);
    }
}
