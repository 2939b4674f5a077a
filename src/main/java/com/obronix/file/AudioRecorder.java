/*
 * Records microphone audio into a caller-chosen file as AMR narrowband in a 3GP container, through
 * one process-wide instance. startRecording configures and starts the MediaRecorder. stopRecording
 * stops it, releases it and drops it, so the next start builds a new one. The recording flag links
 * the two calls.
 */
package com.obronix.file;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    private static AudioRecorder instance;
    private static double elapsedTime = 0.0;
    private String filePrefix = "recaudio_";
    private File outputFile;
    private MediaRecorder recorder = new MediaRecorder();
    private boolean recording;

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls get the
     * same object.
     */
    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public synchronized void startRecording(File f) {
        // A start while already recording releases the current recorder without stopping it, and
        // then builds a fresh one.
        if (recording) {
            recorder.release();
            recorder = null;
        }
        try {
            if (recorder == null) {
                recorder = new MediaRecorder();
            }
            outputFile = f;
            // MediaRecorder needs this order: source, format, encoder and output file, then
            // prepare, then start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());

            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopRecording() {

        if (recorder != null) {
            try {
                // stop() can throw, for example when called very soon after start; the finally
                // block resets and releases regardless.
                recorder.stop();
            } catch (Exception e) {
                Log.e("recorder", "MediaRecoder stop fail");
            } finally {
                recorder.reset();
                recorder.release();
                // a released recorder cannot be reused; the next start creates a new one
                recorder = null;
                recording = false;
            }
        }
    }
}
