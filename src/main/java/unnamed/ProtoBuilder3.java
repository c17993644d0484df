/*
 * Builder over a LiteMessage default instance; clone returns createBuilderCopy's result and
 * getDefaultInstanceForType returns the stored default.
 */
package unnamed;

public final class ProtoBuilder3 extends LiteMessageBuilder implements MessageBuilderInterface {

	  public ProtoBuilder3(LiteMessage defaultInstance) {
	    super(defaultInstance);

	  }


	  @Override
	  public final LiteMessage getDefaultInstanceForType() {
	    return defaultInstance;
	  }

	  @Override
	  public final Object clone(){
	  	return createBuilderCopy();
	  }
	}
