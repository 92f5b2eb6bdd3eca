/*
 * Drives ifuknow.showSplash against a parent frame and checks, by polling, the splash dialog that
 * the frame then owns and the sound written to the SOUND_OUT file. Each test opens the splash
 * through show, inspects it, waits until the dialog is no longer displayable, then disposes the
 * parent.
 */
package com.mycompany.bueaegg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioSystem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

// Runs inside stubs/desktop; Surefire points SOUND_OUT at target/.
class ifuknowTest {
    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        // Polls every 50 ms for up to 20 seconds, well past the 3000 ms splash time; the failing
        // assertion is what ends a stuck wait.
        for (long end = System.nanoTime() + 20_000_000_000L; !state.getAsBoolean(); Thread.sleep(50)) {
            assertTrue(System.nanoTime() < end, "timed out");
        }
    }

    private static JDialog show(JFrame parent, String soundPath) throws Exception {
        SwingUtilities.invokeAndWait(() -> ifuknow.showSplash(parent, "/splash.png", soundPath, 3000));
        // Requires exactly one owned window that is already showing before casting it to JDialog.
        waitFor(() -> parent.getOwnedWindows().length == 1 && parent.getOwnedWindows()[0].isShowing());
        return (JDialog) parent.getOwnedWindows()[0];
    }

    @Test
    void showsImageOverParentPlaysSoundThenCloses() throws Exception {
        JFrame parent = new JFrame();
        parent.setSize(400, 300);
        File out = new File(System.getenv("SOUND_OUT"));
        out.delete(); // no earlier run's sound counts
        JDialog dialog = show(parent, "/splash.wav");
        assertTrue(parent.isVisible());
        assertEquals(Dialog.ModalityType.MODELESS, dialog.getModalityType());
        assertTrue(dialog.isUndecorated());
        assertEquals(0, dialog.getBackground().getAlpha());
        Rectangle p = parent.getBounds(), d = dialog.getBounds();
        assertEquals(p.getCenterX(), d.getCenterX(), 1);
        assertEquals(p.getCenterY(), d.getCenterY(), 1);
        assertEquals(96, ((JLabel) dialog.getContentPane().getComponent(0)).getIcon().getIconWidth());
        // The audio stream yields sample frames without the WAV header, so this is the exact
        // content expected in the output file.
        byte[] sound = AudioSystem.getAudioInputStream(getClass().getResource("/splash.wav")).readAllBytes();
        // Waits for both disposal and full length, so a partly written file is never compared.
        waitFor(() -> !dialog.isDisplayable() && out.length() == sound.length);
        assertArrayEquals(sound, Files.readAllBytes(out.toPath()));
        parent.dispose();
    }

    @Test
    void missingSoundStillShowsAndClosesSplash() throws Exception {
        JFrame parent = new JFrame();
        JDialog dialog = show(parent, "/missing.wav");
        waitFor(() -> !dialog.isDisplayable());
        parent.dispose();
    }
}
