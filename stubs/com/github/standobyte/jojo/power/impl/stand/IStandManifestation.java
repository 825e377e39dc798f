// Stand-in for JoJo's IStandManifestation (power): what a summoned stand shows itself as (e.g. a stand entity).
package com.github.standobyte.jojo.power.impl.stand;

public interface IStandManifestation {
}
