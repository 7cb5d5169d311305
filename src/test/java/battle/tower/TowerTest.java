package battle.tower;

import net.minecraft.network.chat.Component;
import net.minecraft.server.ExampleHost;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Base of the tests: the mod loaded through the stand-in loader and a fresh server, in a new
 * directory, for every test.
 */
abstract class TowerTest {
    /**
     * Each test gets a new empty directory, so no server files carry over between tests.
     */
    @TempDir
    Path serverDir;
    ExampleHost host;

    @BeforeEach
    void startHost() {
        host = new ExampleHost(serverDir);
    }

    @AfterEach
    void stopHost() {
        host.stop();
    }

    /** Runs host lines, failing the test on an I/O error. */
    void run(String... lines) {
        try {
            // Stops at the first failing line; the checked IOException becomes an AssertionError
            // so tests need no throws clause.
            for (String line : lines) host.run(line);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The system messages the player got, as text, and forgets them. */
    static List<String> messages(ServerPlayer player) {
        List<String> texts = player.getSystemMessages().stream().map(Component::getString).collect(Collectors.toList());
        // Clearing lets the next call return only messages sent after this one.
        player.getSystemMessages().clear();
        return texts;
    }
}
