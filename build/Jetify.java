// Rewrites AARs built on android.support (SmartRefreshLayout, uCrop) to androidx in place, with Google's
// jetifier-processor (its jar and deps on -cp). Run as a single source file: java -cp <cp> build/Jetify.java <aar>:<aar>...
// An AAR is skipped when its ".jetified" marker is newer than it.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null);
        for (String path : args[0].split(File.pathSeparator)) {
            if (path.isEmpty()) continue;
            File aar = new File(path);
            File marker = new File(path + ".jetified");
            if (marker.exists() && marker.lastModified() >= aar.lastModified()) continue;
            File out = new File(path + ".tmp");
            processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            marker.createNewFile();
            marker.setLastModified(aar.lastModified());
            System.out.println("jetified " + aar.getName());
        }
    }
}
