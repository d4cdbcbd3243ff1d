/*
 * Links the given compiled shaders into one GLES program and exposes its ID. A zero program ID or
 * a failed link throws; on a failed link the program is deleted first and the link log is written
 * to the logger.
 */
package com.bitmovin.player.gl;

import android.opengl.GLES20;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShaderProgram {
    private static final Logger LOG = LoggerFactory.getLogger(ShaderProgram.class);
    private int programId;

    public ShaderProgram(Shader... shaders) {
        programId = GLES20.glCreateProgram();
        if (programId == 0) {
            throw new RuntimeException("failed creating program");
        }
        // All shaders are attached before the single link call; attaching after linking would not
        // change the linked program.
        for(Shader shader : shaders) {
            GLES20.glAttachShader(programId, shader.getShaderId());
        }
        GLES20.glLinkProgram(programId);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A failed link is logged with the GL info log and then deleted, so a constructed
        // ShaderProgram always holds a linked program.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            LOG.error("Could not link program: " + GLES20.glGetProgramInfoLog(programId));
            GLES20.glDeleteProgram(programId);
            throw new RuntimeException("failed creating program");
        }
    }

    public int getProgramId() {
        return programId;
    }
}
