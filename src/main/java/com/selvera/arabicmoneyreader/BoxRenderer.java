/*
 * Draws two nested coloured boxes over a tracked target with OpenGL ES 2.0. The constructor
 * compiles and links the shader program, looks up its attribute and uniform locations, and fills
 * four buffers: corner coordinates, two RGBA colour sets and an index list of six quads. Each
 * render call rewrites the coordinate buffer to fit the frame size, draws a thin translucent box,
 * then rewrites the same buffer with a smaller box and draws it opaque. The constructor and render
 * must run on a thread with a current GL context, and dispose frees the GL objects only on the
 * context that was current at construction.
 */
package com.selvera.arabicmoneyreader;

import android.opengl.GLES20;

import cn.easyar.Matrix44F;
import cn.easyar.Vec2F;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class BoxRenderer {

    /**
     * Context current when the constructor ran; dispose compares against it before deleting
     * anything.
     */
    private EGLContext current_context = null;
    /**
     * Vertex shader that places each corner at proj*trans*coord and passes its colour on for
     * interpolation.
     */
    private String box_vert = "uniform mat4 trans;\n" +
            "uniform mat4 proj;\n" +
            "attribute vec4 coord;\n" +
            "attribute vec4 color;\n" +
            "varying vec4 vcolor;\n" +
            "\n" +
            "void main(void)\n" +
            "{\n" +
            "    vcolor = color;\n" +
            "    gl_Position = proj*trans*coord;\n" +
            "}\n" +
            "\n";
    /**
     * Fragment shader that outputs the interpolated colour; the precision line is compiled only
     * under GL_ES.
     */
    private String box_frag = "#ifdef GL_ES\n" +
            "precision highp float;\n" +
            "#endif\n" +
            "varying vec4 vcolor;\n" +
            "\n" +
            "void main(void)\n" +
            "{\n" +
            "    gl_FragColor = vcolor;\n" +
            "}\n" +
            "\n";
    private int program_box;
    private int vbo_coord_box;
    private int vbo_color_box;
    private int vbo_color_box_2;
    private int vbo_faces_box;
    private int pos_trans_box;
    private int pos_proj_box;
    private int pos_coord_box;
    private int pos_color_box;

    public BoxRenderer() {
        // Remembers the creating context so dispose can refuse to delete names that belong to
        // another context.
        current_context = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        program_box = GLES20.glCreateProgram();
        int vert = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vert, box_vert);
        GLES20.glCompileShader(vert);
        int frag = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(frag, box_frag);
        GLES20.glCompileShader(frag);
        GLES20.glAttachShader(program_box, vert);
        GLES20.glAttachShader(program_box, frag);
        GLES20.glLinkProgram(program_box);
        // Deleting the shaders right after linking only flags them; GL frees them once the program
        // itself is deleted.
        GLES20.glUseProgram(program_box);
        GLES20.glDeleteShader(vert);
        GLES20.glDeleteShader(frag);
        pos_coord_box = GLES20.glGetAttribLocation(program_box, "coord");
        pos_color_box = GLES20.glGetAttribLocation(program_box, "color");
        pos_trans_box = GLES20.glGetUniformLocation(program_box, "trans");
        pos_proj_box = GLES20.glGetUniformLocation(program_box, "proj");

        vbo_coord_box = generateOneBuffer();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_coord_box);
        // Eight corners, 0-3 at z = +0.005 and 4-7 at z = -0.005; every render replaces these
        // coordinates before drawing.
        FloatBuffer data1 = FloatBuffer.wrap(flatten(new float[][]{{+0.5f, +0.5f, +0.005f}, {+0.5f, -0.5f, +0.005f}, {-0.5f, -0.5f, +0.005f}, {-0.5f, +0.5f, +0.005f}, {+0.5f, +0.5f, -0.005f}, {+0.5f, -0.5f, -0.005f}, {-0.5f, -0.5f, -0.005f}, {-0.5f, +0.5f, -0.005f},}));
        // The size is in bytes: 8 corners × 3 floats = 24 floats × 4 bytes = 96.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data1.limit() * 4, data1, GLES20.GL_DYNAMIC_DRAW);
        vbo_color_box = generateOneBuffer();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_color_box);
        // One RGBA colour per corner with alpha 128, so the first box blends about half and half
        // with what lies behind it.
        ByteBuffer data2 = ByteBuffer.wrap(byteArrayFromIntArray(flatten(new int[][]{{255, 0, 0, 128}, {0, 255, 0, 128}, {0, 0, 255, 128}, {0, 0, 0, 128}, {0, 255, 255, 128}, {255, 0, 255, 128}, {255, 255, 0, 128}, {255, 255, 255, 128},})));
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data2.limit(), data2, GLES20.GL_STATIC_DRAW);
        vbo_color_box_2 = generateOneBuffer();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_color_box_2);
        // Second colour set with alpha 255, used for the inner, opaque box.
        ByteBuffer data3 = ByteBuffer.wrap(byteArrayFromIntArray(flatten(new int[][]{{255, 0, 0, 255}, {255, 255, 0, 255}, {0, 255, 0, 255}, {255, 0, 255, 255}, {255, 0, 255, 255}, {255, 255, 255, 255}, {0, 255, 255, 255}, {255, 0, 255, 255},})));
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data3.limit(), data3, GLES20.GL_STATIC_DRAW);
        vbo_faces_box = generateOneBuffer();
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, vbo_faces_box);
        // Six faces of four corner indices each, in fan order; {0, 1, 5, 4}, for example, is the x
        // = +0.5 side, and the 24 shorts take 48 bytes.
        ShortBuffer data4 = ShortBuffer.wrap(flatten(new short[][]{{0, 1, 5, 4}, {3, 7, 6, 2}, {0, 4, 7, 3}, {1, 2, 6, 5}, {0, 3, 2, 1}, {4, 5, 6, 7},}));
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, data4.limit() * 2, data4, GLES20.GL_STATIC_DRAW);
    }

    /**
     * Joins the rows in order into one array whose length is the sum of the row lengths; rows may
     * differ in length, and an empty outer array gives an empty result.
     */
    private float[] flatten(float[][] array) {
        int length = 0;
        for (int i = 0; i < array.length; ++i) {
            length += array[i].length;
        }
        float[] result = new float[length];
        int pos = 0;
        for (int i = 0; i < array.length; ++i) {
            System.arraycopy(array[i], 0, result, pos, array[i].length);
            pos += array[i].length;
        }
        return result;
    }

    private int[] flatten(int[][] array) {
        int length = 0;
        for (int i = 0; i < array.length; ++i) {
            length += array[i].length;
        }
        int[] result = new int[length];
        int pos = 0;
        for (int i = 0; i < array.length; ++i) {
            System.arraycopy(array[i], 0, result, pos, array[i].length);
            pos += array[i].length;
        }
        return result;
    }

    private short[] flatten(short[][] array) {
        int length = 0;
        for (int i = 0; i < array.length; ++i) {
            length += array[i].length;
        }
        short[] result = new short[length];
        int pos = 0;
        for (int i = 0; i < array.length; ++i) {
            System.arraycopy(array[i], 0, result, pos, array[i].length);
            pos += array[i].length;
        }
        return result;
    }

    private byte[] flatten(byte[][] array) {
        int length = 0;
        for (int i = 0; i < array.length; ++i) {
            length += array[i].length;
        }
        byte[] result = new byte[length];
        int pos = 0;
        for (int i = 0; i < array.length; ++i) {
            System.arraycopy(array[i], 0, result, pos, array[i].length);
            pos += array[i].length;
        }
        return result;
    }

    /**
     * Keeps only the low 8 bits of each value, so 255 becomes byte 0xFF (stored as -1) and 256
     * would become 0.
     */
    private byte[] byteArrayFromIntArray(int[] array) {
        byte[] v = new byte[array.length];
        for (int i = 0; i < array.length; ++i) {
            v[i] = (byte) (array[i] & 0xFF);
        }
        return v;
    }

    /**
     * Creates one buffer name through the array form of glGenBuffers; deleteOneBuffer below frees
     * one name the same way.
     */
    static int generateOneBuffer() {
        int[] vbo = new int[]{0};
        GLES20.glGenBuffers(1, vbo, 0);
        return vbo[0];
    }

    static void deleteOneBuffer(int id) {
        int[] vbo = new int[]{id};
        GLES20.glDeleteBuffers(1, vbo, 0);
    }

    /**
     * When a different context, or none, is current, the method returns and nothing is deleted.
     */
    public void dispose() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext the_context = egl.eglGetCurrentContext();
        if (!the_context.equals(current_context)) {
            return;
        }
        GLES20.glDeleteProgram(program_box);
        deleteOneBuffer(vbo_coord_box);
        deleteOneBuffer(vbo_color_box);
        deleteOneBuffer(vbo_color_box_2);
        deleteOneBuffer(vbo_faces_box);
    }

    /**
     * Frame width and height set the box sizes; with width 2 and height 1 the outer box spans x
     * ±1, y ±0.5 and z from 0 to 2/1000/2 = 0.001.
     */
    public void render(Matrix44F proj, Matrix44F trans, Vec2F frame_size) {
        float width = frame_size.data[0];
        float height = frame_size.data[1];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_coord_box);
        FloatBuffer data1 = FloatBuffer.wrap(flatten(new float[][]{{+width / 2.f, +height / 2.f, width / 1000 / 2.f}, {+width / 2.f, -height / 2.f, width / 1000 / 2.f}, {-width / 2.f, -height / 2.f, width / 1000 / 2.f}, {-width / 2.f, +height / 2.f, width / 1000 / 2.f}, {+width / 2.f, +height / 2.f, 0}, {+width / 2.f, -height / 2.f, 0}, {-width / 2.f, -height / 2.f, 0}, {-width / 2.f, +height / 2.f, 0},}));
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data1.limit() * 4, data1, GLES20.GL_DYNAMIC_DRAW);

        // Alpha blending and depth testing are turned on here and are still on when the method
        // returns.
        GLES20.glEnable(GLES20.GL_BLEND);

        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        GLES20.glUseProgram(program_box);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_coord_box);
        GLES20.glEnableVertexAttribArray(pos_coord_box);
        // Three floats per corner, tightly packed, read from the buffer bound just above.
        GLES20.glVertexAttribPointer(pos_coord_box, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_color_box);
        GLES20.glEnableVertexAttribArray(pos_color_box);
        // Normalised unsigned bytes map 0..255 to 0..1, so alpha 128 becomes about 0.502.
        GLES20.glVertexAttribPointer(pos_color_box, 4, GLES20.GL_UNSIGNED_BYTE, true, 0, 0);
        // OpenGL ES 2.0 requires the transpose flag to be false, so getGLMatrix does the transpose
        // in Java instead.
        GLES20.glUniformMatrix4fv(pos_trans_box, 1, false, getGLMatrix(trans), 0);
        GLES20.glUniformMatrix4fv(pos_proj_box, 1, false, getGLMatrix(proj), 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, vbo_faces_box);
        for (int i = 0; i < 6; ++i) {
            // Face i starts at byte i × 4 indices × 2 bytes = 8i, and each four-corner fan draws
            // two triangles.
            GLES20.glDrawElements(GLES20.GL_TRIANGLE_FAN, 4, GLES20.GL_UNSIGNED_SHORT, i * 4 * 2);
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_coord_box);
        // Inner box at a quarter of the frame extents and width/4 tall; with width 2 and height 1
        // that is x ±0.5, y ±0.25 and z from 0 to 0.5. The index buffer from the first pass stays
        // bound.
        FloatBuffer data2 = FloatBuffer.wrap(flatten(new float[][]{{+width / 4.f, +height / 4.f, width / 4.f}, {+width / 4.f, -height / 4.f, width / 4.f}, {-width / 4.f, -height / 4.f, width / 4.f}, {-width / 4.f, +height / 4.f, width / 4.f}, {+width / 4.f, +height / 4.f, 0}, {+width / 4.f, -height / 4.f, 0}, {-width / 4.f, -height / 4.f, 0}, {-width / 4.f, +height / 4.f, 0},}));
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data2.limit() * 4, data2, GLES20.GL_DYNAMIC_DRAW);
        // The pointer is given again because an attribute pointer records the buffer bound when it
        // is set, and the colour attribute must switch to the opaque set.
        GLES20.glEnableVertexAttribArray(pos_coord_box);
        GLES20.glVertexAttribPointer(pos_coord_box, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo_color_box_2);
        GLES20.glEnableVertexAttribArray(pos_color_box);
        GLES20.glVertexAttribPointer(pos_color_box, 4, GLES20.GL_UNSIGNED_BYTE, true, 0, 0);

        for (int i = 0; i < 6; ++i) {
            GLES20.glDrawElements(GLES20.GL_TRIANGLE_FAN, 4, GLES20.GL_UNSIGNED_SHORT, i * 4 * 2);
        }
    }

    /**
     * Returns the transpose: output element 4i + j is input element 4j + i, so m[4] lands at index
     * 1.
     */
    static float[] getGLMatrix(Matrix44F mat) {
        float[] m = mat.data;
        return new float[]{m[0], m[4], m[8], m[12], m[1], m[5], m[9], m[13], m[2], m[6], m[10], m[14], m[3], m[7], m[11], m[15],};
    }

}
