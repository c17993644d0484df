package unnamed;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * A default implementation that returns {@code null}.
 */
public final class UrlStreamHandlerFactoryImpl implements URLStreamHandlerFactory {
  @Override
  public final URLStreamHandler createURLStreamHandler(String protocol) {
    return null;
  }
}
