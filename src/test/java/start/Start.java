package start;

import static org.junit.Assert.assertNotNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches CCMirrorGame through LinkApplication with the backend stand-in and plays
 * the script named by -Dstart.script (default: example.script), partner by -Dpartner.
 * Each line: an entry point with its JSON-array arguments (SdkLogin [""]), or
 * type ID TEXT, click ID, back, wait SECONDS, restart. Lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        String script = System.getProperty("start.script", "example.script");
        Game game = Game.launch(System.getProperty("partner"));
        System.out.println("> start");
        game.print();
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                step(game, line);
            } catch (IllegalStateException | IllegalArgumentException e) {
                System.out.println("  cannot: " + e.getMessage());
            }
            game.print();
        }
        assertNotNull("the game got no OnSdkInit", game.message("OnSdkInit"));
    }

    private static void step(Game game, String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "type": game.type(words[1], words.length > 2 ? words[2] : ""); break;
            case "click": game.click(words[1]); break;
            case "back": game.back(); break;
            case "wait": game.waitFor(Duration.ofSeconds(Long.parseLong(words[1]))); break;
            case "restart": game.restart(); break;
            default:
                int space = line.indexOf(' ');
                Object result = game.call(space < 0 ? line : line.substring(0, space),
                        space < 0 ? "[]" : line.substring(space + 1));
                if (result != null) {
                    System.out.println("  returned: " + result);
                }
        }
    }
}
