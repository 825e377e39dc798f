// Stand-in for Forge's EmptyModelData (host): the model data that holds nothing.
package net.minecraftforge.client.model.data;

public enum EmptyModelData implements IModelData {
    INSTANCE
}
