/*
 * Converts between compat message ports and framework WebMessagePort objects. toWebMessage accepts
 * only messages that pass checkType(0) and maps each compat port to a framework port. On first use
 * it converts the port's boundary interface through the WebKit converter and caches the result in
 * frameworkPort. fromFrameworkPorts wraps each framework port in a new adapter, and a null array
 * yields null.
 */
package unnamed;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class WebMessagePortAdapter extends WebMessagePortCompat {
	public WebMessagePortBoundaryInterface boundaryPort;
	public WebMessagePort frameworkPort;

	public static WebMessage toWebMessage(
			WebMessageCompat message) {
		message.checkType(0);

		String data = message.data;
		WebMessagePort[] ports = new WebMessagePort[message.ports.length];
		for (int i = 0; i < ports.length; i++) {
			// Every compat port in the message must be a WebMessagePortAdapter, or this cast
			// throws a ClassCastException.
			WebMessagePortAdapter compat = (WebMessagePortAdapter) message.ports[i];
			WebMessagePort port = compat.frameworkPort;
			if (port == null) {
				port = (WebMessagePort) ((WebkitToCompatConverterBoundaryInterface) WebkitFactory.converter.boundaryInterface)
						.convertWebMessagePort(Proxy.getInvocationHandler(compat.boundaryPort));
				compat.frameworkPort = port;
			}
			ports[i] = port;
		}
		return new WebMessage(data, ports);
	}

	public static WebMessagePortCompat[] fromFrameworkPorts(
			WebMessagePort[] ports) {
		if (ports == null) return null;
		WebMessagePortCompat[] compat = new WebMessagePortCompat[ports.length];
		for (int i = 0; i < ports.length; i++) {
			WebMessagePort frameworkPort = ports[i];
			WebMessagePortAdapter message = new WebMessagePortAdapter();
			message.frameworkPort = frameworkPort;
			compat[i] = message;
		}
		return compat;
	}
}
