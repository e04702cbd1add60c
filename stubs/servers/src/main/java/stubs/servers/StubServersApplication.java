package stubs.servers;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stand-in for the outside HTTP services the programs call (push, SMS, payment, partner APIs ...):
 * per service only the paths and fields the project calls. Each service keeps what it received
 * in {@link Received}, which tests read back over HTTP.
 */
@SpringBootApplication
public class StubServersApplication {

    public static void main(String[] args) {
        SpringApplication.run(StubServersApplication.class, args);
    }
}
