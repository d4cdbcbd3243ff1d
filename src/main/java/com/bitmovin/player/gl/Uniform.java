/*
 * Resolves a named uniform in a linked program once and then uploads values to it with the GLES
 * call that matches its declared UniformType. setFloat spreads one number over the uniform's
 * components, and setFloats passes an array through unchanged.
 */
package com.bitmovin.player.gl;

import android.opengl.GLES20;

public class Uniform {

    /**
     * Selects which glUniform variant the setters use; the type is fixed per Uniform at
     * construction.
     */
    public enum UniformType {
        U1i,
        U1f,
        U2fv,
        U1fv,
        UMatrix4fv,
    }

    public Uniform(String name, UniformType type, int programId) {
        this.type = type;
        // Looked up once here; a name not found in the program gives location -1, which GL
        // silently ignores on every later upload.
        location = GLES20.glGetUniformLocation(programId, name);
    }

    private int location;
    private UniformType type;

    public void setFloat(float value) {
        switch (type) {
            case U1i: {
                // Truncates toward zero, so 2.9f uploads as 2, which suits sampler units and
                // flags.
                GLES20.glUniform1i(location, (int)value);
                break;
            }
            case U1f: {
                GLES20.glUniform1f(location, value);
                break;
            }
            case U2fv: {
                // Sets both components to the same value, so 0.5f becomes (0.5, 0.5).
                GLES20.glUniform2fv(location,1, new float[]{value, value}, 0);
                break;
            }
            case UMatrix4fv: {
                // Builds a scaled identity matrix, so 1f uploads the identity and 2f doubles each
                // axis.
                GLES20.glUniformMatrix4fv(location, 1, false, new float[]{value, 0, 0, 0, 0, value, 0, 0, 0, 0, value, 0, 0, 0, 0, value}, 0);
                break;
            }
        }
    }

    /**
     * The array must hold at least as many floats as the type consumes: 2 for U2fv, 16 for
     * UMatrix4fv in column-major order, and 1 for U1fv, whose count of 1 reads only values[0].
     */
    public void setFloats(float[] values) {
        switch (type) {
            case U2fv: {
                GLES20.glUniform2fv(location,1, values, 0);
                break;
            }
            case UMatrix4fv: {
                GLES20.glUniformMatrix4fv(location, 1, false, values, 0);
                break;
            }
            case U1fv: {
                GLES20.glUniform1fv(location, 1, values, 0);
                break;
            }
        }
    }
}
