/*
 * Runs as one Robolectric test that sets up the Unity side first, then starts the app and replays
 * a command file against it. StubServer is started first; Unity callbacks and facade listeners are
 * registered before Host.start(), so results from the launcher activity already reach them. Each
 * command is echoed with "> " and sent to Host, to push() or to a facade call found by reflection.
 * Every command except show gives the app at least 100 ms before the next line; wait gives exactly
 * the number asked for.
 */
package example;

import android.content.Intent;

import com.branoro.channel.PushKuWan;
import com.branoro.framework.LxISDKListener;
import com.branoro.unity.LxMessageHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stubserver.StubServer;

/**
 * Starts the app under Robolectric and plays Unity's part from a command file (-Dcommands=FILE).
 * Each line is one of:
 *   Facade.method [arg ...]   a call Unity makes on com.branoro.java.Facade.getInstance() (arguments without spaces)
 *   tap ID_NAME[/N...]        the player taps the view with that id in the top window, or its child at N
 *   show                      prints each shown dialog and the top activity: texts, WebView addresses
 *   push TEXT [ALIAS|-] [TAG] the push service broadcasts a message to the app
 *   wait MS                   the app runs for MS milliseconds
 * Lines starting with # are comments. It prints what reaches Unity, the facade listeners and the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerRun {

    @Test
    public void run() throws Exception {
        // Routes the app's Log output to standard out, so it interleaves in order with the echoed
        // commands.
        ShadowLog.stream = System.out;
        StubServer.start();
        // What Unity does first: one game object per result type, and a listener on each facade.
        LxMessageHandle.registerCallBack(1, "PayManager", "OnPayResult");
        LxMessageHandle.registerCallBack(2, "UserManager", "OnUserResult");
        LxMessageHandle.registerCallBack(3, "PushManager", "OnPushResult");
        // Each facade class is found only by name under com.branoro.java and must offer
        // getInstance() and setListener(LxISDKListener).
        for (String facade : new String[]{"BranoRoUser", "BranoRoIAP", "BranoRoPush"}) {
            Object instance = facade(facade);
            instance.getClass().getMethod("setListener", LxISDKListener.class).invoke(instance, (LxISDKListener)
                    (code, msg) -> System.out.println(facade + " listener: " + code + " " + msg));
        }
        Host host = new Host().start();
        // The path comes from the system property; without it Paths.get throws and the run ends
        // before any command.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("commands")));
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splitting on whitespace is why facade arguments can't contain spaces: "push hi -
            // vip" gives the words push, hi, -, vip.
            String[] words = line.split("\\s+");
            if (words[0].equals("wait")) {
                host.run(Long.parseLong(words[1]));
            } else if (words[0].equals("tap")) {
                host.tap(words[1]);
            } else if (words[0].equals("show")) {
                host.show();
            } else if (words[0].equals("push")) {
                push(words);
                host.run(100);
            } else {
                // Any word that is not a keyword is taken as Facade.method; a non-null return
                // value is printed after "= ".
                Object result = call(words);
                if (result != null) {
                    System.out.println("= " + result);
                }
                host.run(100);
            }
        }
    }

    /** The push service's part: PushKuWan.ACTION_MESSAGE to the app with the text, and the alias and tag when given. */
    private static void push(String[] words) {
        // setPackage keeps the broadcast within the app's own package.
        Intent message = new Intent(PushKuWan.ACTION_MESSAGE).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushKuWan.EXTRA_MESSAGE, words[1]);
        // A "-" in the alias slot means no alias while still allowing a tag, so "push hi - vip"
        // sends only the tag vip.
        if (words.length > 2 && !words[2].equals("-")) {
            message.putExtra(PushKuWan.EXTRA_ALIAS, words[2]);
        }
        if (words.length > 3) {
            message.putExtra(PushKuWan.EXTRA_TAG, words[3]);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(message);
    }

    private static Object facade(String name) throws Exception {
        // Looks the class up under com.branoro.java and returns what its static getInstance()
        // gives.
        return Class.forName("com.branoro.java." + name).getMethod("getInstance").invoke(null);
    }

    /** Calls the facade method whose parameters (String, int or boolean) take the given words. */
    private static Object call(String[] words) throws Exception {
        // A word without a dot leaves target with one element, and target[1] then throws.
        String[] target = words[0].split("\\.");
        Object instance = facade(target[0]);
        // getMethods includes inherited public methods and has no fixed order, so among overloads
        // with the same name and count whose parameters are all String, int or boolean, any one
        // may be picked.
        for (Method method : instance.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(target[1]) || types.length != words.length - 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                String word = words[i + 1];
                if (types[i] == String.class) {
                    args[i] = word;
                } else if (types[i] == int.class) {
                    // A word that is not a number throws NumberFormatException and does not move
                    // on to the next overload.
                    args[i] = Integer.parseInt(word);
                } else if (types[i] == boolean.class) {
                    // parseBoolean gives false for anything but "true", in any letter case.
                    args[i] = Boolean.parseBoolean(word);
                } else {
                    fits = false;
                }
            }
            if (fits) {
                return method.invoke(instance, args);
            }
        }
        // Reached when no method has that name, that number of parameters, and only String, int or
        // boolean parameter types.
        throw new IllegalArgumentException("no facade call " + words[0] + " with " + (words.length - 1) + " arguments");
    }
}
