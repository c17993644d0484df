package unnamed;

/** An event handed to listeners' onEvent. */
public class EventData {
}
