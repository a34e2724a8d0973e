// Stand-in for Minecraft's game window: shows the client's screen 20 times a second and hands it mouse and Escape.
package standin.game;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Runs queued input, a tick and a render in one loop at about 20 passes a second, unlike
 * Minecraft, which draws frames apart from its 20 ticks a second. Only Escape reaches the client
 * from the keyboard, and mouse calls carry no button, whereas Minecraft hands screens every key
 * and the pressed mouse button.
 */
public final class GameWindow {
    // Input is queued by the AWT thread and run on the game thread, where all OpenAL and screen calls happen.
    private static final Queue<Runnable> INPUT = new ConcurrentLinkedQueue<>();

    private GameWindow() {
    }

    private static void toScreen(class_310 client, Consumer<class_437> action) {
        INPUT.add(() -> {
            if (client.screen != null) {
                action.accept(client.screen);
            }
        });
    }

    public static void open(String gameMode) throws InterruptedException {
        class_310 client = class_310.method_1551();
        client.joinWorld(class_1934.byName(gameMode));
        BufferedImage[] frame = {new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB)};
        int[] mouse = {0, 0};
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics graphics) {
                graphics.drawImage(frame[0], 0, 0, null);
            }
        };
        panel.setPreferredSize(new Dimension(class_310.WIDTH, class_310.HEIGHT));
        MouseAdapter mouseInput = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                toScreen(client, screen -> screen.mouseClicked(event.getX(), event.getY()));
            }

            @Override
            public void mouseDragged(MouseEvent event) {
                int deltaX = event.getX() - mouse[0];
                int deltaY = event.getY() - mouse[1];
                mouseMoved(event);
                toScreen(client, screen -> screen.mouseDragged(event.getX(), event.getY(), deltaX, deltaY));
            }

            @Override
            public void mouseReleased(MouseEvent event) {
                toScreen(client, screen -> screen.mouseReleased(event.getX(), event.getY()));
            }

            @Override
            public void mouseMoved(MouseEvent event) {
                mouse[0] = event.getX();
                mouse[1] = event.getY();
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent event) {
                toScreen(client, screen -> screen.mouseScrolled(event.getX(), event.getY(), -event.getPreciseWheelRotation()));
            }
        };
        panel.addMouseListener(mouseInput);
        panel.addMouseMotionListener(mouseInput);
        panel.addMouseWheelListener(mouseInput);
        JFrame window = new JFrame("OpenAir (stand-in client)");
        window.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    INPUT.add(client::pressEscape);
                }
            }
        });
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.add(panel);
        window.pack();
        window.setResizable(false);
        window.setVisible(true);
        while (true) {
            long start = System.currentTimeMillis();
            for (Runnable event = INPUT.poll(); event != null; event = INPUT.poll()) {
                event.run();
            }
            client.tick();
            BufferedImage image = new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB);
            client.render(image, mouse[0], mouse[1]);
            frame[0] = image;
            SwingUtilities.invokeLater(panel::repaint);
            Thread.sleep(Math.max(1, 50 - (System.currentTimeMillis() - start)));
        }
    }
}
