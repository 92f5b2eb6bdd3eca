import com.mycompany.bueaegg.ifuknow;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

// A host program's part: a window, and the splash shown over it for two seconds.
public class Example {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("bueaegg");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(400, 300);
            ifuknow.showSplash(frame, "/splash.png", "/splash.wav", 2000);
        });
    }
}
