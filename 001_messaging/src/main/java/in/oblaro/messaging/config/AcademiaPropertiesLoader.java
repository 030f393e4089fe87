/*
 * Spring configuration that points logging at a log4j2.properties file and registers a placeholder
 * configurer. The configurer is fed by every .properties file sitting directly in the directory
 * named by the ACADEMIA_PROPERTIES environment variable. The constructor must run first, because
 * it both sets the logging configuration property and assigns the static logger that the bean
 * method and getResources write to.
 */
package in.oblaro.messaging.config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

@Configuration
public class AcademiaPropertiesLoader {

    /**
     * Resolved once when the class loads; if ACADEMIA_PROPERTIES is unset, System.getenv returns
     * null, Paths.get throws, and the class cannot initialize at all.
     */
    public static final Path OUTPUT_DIRECTORY_PATH = Paths.get(System.getenv("ACADEMIA_PROPERTIES"));
    private static Logger logger;

    /**
     * The system property is set before Logger.getLogger, so the file path is already in place if
     * logging initializes on that first lookup.
     */
    AcademiaPropertiesLoader(){
        Path path = OUTPUT_DIRECTORY_PATH.resolve("log4j2.properties");
        System.setProperty("log4j.configurationFile", path.toAbsolutePath().toString());
        logger = Logger.getLogger(AcademiaPropertiesLoader.class);
    }

    @Bean
    public PropertySourcesPlaceholderConfigurer propertySourcesPlaceholderConfigurer() {
        logger.info("Loading properties ...");
        PropertySourcesPlaceholderConfigurer propertySourcesPlaceholderConfigurer = new PropertySourcesPlaceholderConfigurer();
        // Spring's loader lets later locations override earlier ones, and the array keeps
        // directory listing order, which is not sorted, so a key defined in two files resolves by
        // that order.
        propertySourcesPlaceholderConfigurer.setLocations(getResources());
        logger.info("Properties file loaded successfully...");
        return propertySourcesPlaceholderConfigurer;
    }
    public Resource[] getResources() {
        List<Resource> resourceList= new ArrayList<>();
        List<File> files =  null;
        try
        {
            // Lists only direct children, not subdirectories; the isFile check after the suffix
            // filter drops a directory whose name ends in .properties.
            files= Files.list(OUTPUT_DIRECTORY_PATH)
                    .map(Path::toFile)
                    .filter(path ->path.toString().endsWith(".properties"))
                    .filter(File::isFile)
                    .collect(Collectors.toList());
            resourceList=files.stream().map(data -> new FileSystemResource(data.getPath())).collect(Collectors.toList());
        }
        catch(Exception e){
            logger.error("Reading properties files :"+e.getStackTrace());
        }
        return resourceList.toArray(new Resource[0]);
    }
}
