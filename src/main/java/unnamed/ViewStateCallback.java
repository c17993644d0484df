/*
 * On any result, ignoring both arguments, sets the owner's controller to state 2 and then mode 22.
 */
package unnamed;

public final class ViewStateCallback implements ResultListener {

    public final StateOwner owner;

    public ViewStateCallback(
            final StateOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ResultContext context, ResultData data) {
        ViewController controller = owner.stateHolder.controller;
        controller.setState(2);
        controller.setMode(22);
    }
}
