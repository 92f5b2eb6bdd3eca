package com.mycompany.bueaegg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class ifuknow {
    /**
     * Returns at once; the splash is modeless, so the parent stays usable while the image shows
     * and the sound plays.
     */
    public static void showSplash(final JFrame parent, String imagePath, String soundPath, int durationMillis) {
        // Asegurarse de que el parent esté visible
        if (!parent.isVisible()) {
            parent.setVisible(true);
        }
        // Cargar la imagen desde los recursos como ImageIcon
        ImageIcon icon = new ImageIcon(ifuknow.class.getResource(imagePath));
        JLabel label = new JLabel(icon);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);

        // Crear un JDialog transparente y sin decoraciones
        final JDialog dialog = new JDialog(parent, Dialog.ModalityType.MODELESS);
        // This must come before pack, since decoration can't change once the dialog is
        // displayable, and the see-through background needs an undecorated window.
        dialog.setUndecorated(true);
        dialog.setBackground(new Color(0, 0, 0, 0)); // Fondo transparente
        dialog.setLayout(new BorderLayout());
        dialog.getContentPane().setBackground(new Color(0, 0, 0, 0)); // Contenido transparente

        // Añadir la imagen
        dialog.add(label, BorderLayout.CENTER);
        // Sizing to the image first lets setLocationRelativeTo center using the real size.
        dialog.pack();
        // Establecer opacidad global de la ventana
        dialog.setOpacity(0.99f);

        // Ubicar el dialog en el centro del parent
        dialog.setLocationRelativeTo(parent);

        // Cargar y configurar el audio
        final Clip[] clipHolder = new Clip[1];
        // A load failure is only logged, and the splash still shows. The one-slot array lets the
        // lambdas read a clip assigned inside this block.
        try (InputStream audioSrc = ifuknow.class.getResourceAsStream(soundPath);
             AudioInputStream ais = AudioSystem.getAudioInputStream(new BufferedInputStream(audioSrc))) {
            clipHolder[0] = AudioSystem.getClip();
            clipHolder[0].open(ais);
        } catch (Exception e) {
            System.err.println("Error cargando audio: " + e.getMessage());
        }

        // Mostrar el dialog y reproducir el sonido en el hilo de eventos
        SwingUtilities.invokeLater(() -> {
            dialog.setVisible(true);
            if (clipHolder[0] != null) {
                clipHolder[0].start();
            }
        });

        // Configurar un Timer para cerrar el dialog y detener el audio después de "durationMillis"
        Timer closeTimer = new Timer(durationMillis, e -> {
            SwingUtilities.invokeLater(() -> {
                dialog.dispose();
                if (clipHolder[0] != null) {
                    if (clipHolder[0].isRunning()) {
                        clipHolder[0].stop();
                    }
                    // Close even if playback already ended, so the audio line is released.
                    clipHolder[0].close();
                }
            });
        });
        // The countdown starts now, not when the dialog appears, and fires only once.
        closeTimer.setRepeats(false);
        closeTimer.start();
    }
}
