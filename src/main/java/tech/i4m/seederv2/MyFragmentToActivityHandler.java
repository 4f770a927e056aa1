package tech.i4m.seederv2;

/**
 * Implemented by the host activity. Fragments hand it each post as a JSON string.
 */
public interface MyFragmentToActivityHandler {
    void communicate(String jsonString);
}
