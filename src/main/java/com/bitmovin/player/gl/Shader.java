/*
 * Compiles one GLES shader of the given type from source, first upgrading mediump to highp when
 * the device supports high-precision floats for that stage. A failed compile deletes the shader
 * and throws with the GL info log, so any Shader that exists holds a compiled shader ID.
 */
package com.bitmovin.player.gl;

import android.opengl.GLES20;

public class Shader {

    private int shaderType;
    private int shaderId;

    public Shader(int shader, String sourceCode) {
        shaderType = shader;
        String adjustedCode = adjustPrecision(shader, sourceCode);
        shaderId = GLES20.glCreateShader(shader);
        GLES20.glShaderSource(shaderId, adjustedCode);
        GLES20.glCompileShader(shaderId);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, status, 0);
        // A zero status means compilation failed; the shader is deleted before throwing so its ID
        // is not leaked.
        if (status[0] == 0) {
            String infoLog = GLES20.glGetShaderInfoLog(shaderId);
            GLES20.glDeleteShader(shaderId);
            throw new RuntimeException("Could not compile shader " + shader + ": " + infoLog);
        }
    }

    public int getShaderId() {
        return shaderId;
    }

    // Upgrades mediump to highp when the device supports high precision floats for this shader type
    public static String adjustPrecision(int shaderType, String shaderCode) {
        // range1 receives the log2 minimum and maximum of the range and range2 the precision; when
        // the device has no high-precision float, all three values are zero and the source stays
        // unchanged.
        int[] range1 = new int[2];
        int[] range2 = new int[1];
        GLES20.glGetShaderPrecisionFormat(shaderType, GLES20.GL_HIGH_FLOAT, range1, 0, range2,0);
        // Replaces every occurrence of the text, so for example "precision mediump float;" becomes
        // "precision highp float;".
        return (range2[0] != 0 && range1[0] != 0 && range1[1] != 0) ? shaderCode.replaceAll("mediump", "highp") : shaderCode;
    }
}
